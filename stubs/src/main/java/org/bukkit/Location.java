// Stand-in for the Bukkit server API: a point in a world.
package org.bukkit;

public class Location {

    private final String text;

    public Location(World world, double x, double y, double z) {
        text = world.getName() + " " + x + " " + y + " " + z;
    }

    @Override
    public String toString() {
        return text;
    }
}
