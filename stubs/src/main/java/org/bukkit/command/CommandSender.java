// Stand-in for the Bukkit server API: whoever runs a command; as itself, the console.
package org.bukkit.command;

public class CommandSender {

    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String node) {
        return true; // the console has every permission
    }

    public String getName() {
        return name;
    }
}
