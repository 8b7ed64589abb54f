package mleko.code.events.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Completes the first argument of /event with the subcommands that EventCommand handles.
 */
public class EventTabCompleter implements TabCompleter {

    private static final List<String> SUBCOMMANDS = List.of("start", "stop", "join", "leave", "list", "reload");

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> matches = new ArrayList<>();
        if (args.length != 1) return matches;
        // Lowercased as EventCommand does, so "L" matches leave and list.
        String typed = args[0].toLowerCase();
        for (String sub : SUBCOMMANDS) {
            if (sub.startsWith(typed)) matches.add(sub);
        }
        return matches;
    }
}
