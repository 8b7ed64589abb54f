/*
 * Handles the event command by sending its first argument, in any letter case, to a handler that
 * checks permissions and the manager's state before it calls EventManager. Missing or unknown
 * subcommands print the help list. Every path returns true, so Bukkit never sends the command's
 * configured usage text. The manager is captured in the constructor, which is why EventsPlugin
 * creates its EventManager before it builds this executor.
 */
package mleko.code.events.commands;

import java.util.List;

import mleko.code.events.EventManager;
import mleko.code.events.EventsPlugin;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EventCommand implements CommandExecutor {

    private final EventsPlugin plugin;
    /**
     * Cached once, so this is null if the executor is built before the plugin's manager exists.
     */
    private final EventManager manager;

    public EventCommand(EventsPlugin plugin) {
        this.plugin = plugin;
        this.manager = plugin.getEventManager();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sendHelp(sender);
            return true;
        }

        // Lowercasing lets "START" match. Any arguments after the first are ignored.
        String sub = args[0].toLowerCase();

        switch (sub) {
            case "start" -> handleStart(sender);
            case "stop" -> handleStop(sender);
            case "join" -> handleJoin(sender);
            case "leave" -> handleLeave(sender);
            case "list" -> handleList(sender);
            case "reload" -> handleReload(sender);
            default -> sendHelp(sender);
        }

        return true;
    }

    private void handleStart(CommandSender sender) {
        if (!sender.hasPermission("mlekoevents.admin")) {
            sender.sendMessage(plugin.colorize(plugin.prefixed(plugin.msg("no-permission"))));
            return;
        }
        // startEvent already refuses a second start, but it returns false without telling the
        // sender, so this check exists to send feedback.
        if (manager.isRunning()) {
            sender.sendMessage(plugin.colorize(plugin.prefixed(plugin.msg("event-already-running"))));
            return;
        }
        // Any non-player sender, such as the console or a command block, is recorded as "konsola".
        String name = (sender instanceof Player) ? sender.getName() : "konsola";
        manager.startEvent(name);
    }

    private void handleStop(CommandSender sender) {
        if (!sender.hasPermission("mlekoevents.admin")) {
            sender.sendMessage(plugin.colorize(plugin.prefixed(plugin.msg("no-permission"))));
            return;
        }
        // Checked here for the same reason: stopEvent returns false silently when no event is
        // active.
        if (!manager.isRunning()) {
            sender.sendMessage(plugin.colorize(plugin.prefixed(plugin.msg("event-no-active"))));
            return;
        }
        manager.stopEvent();
    }

    private void handleJoin(CommandSender sender) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "Tylko gracze moga dolaczyc do eventu.");
            return;
        }
        if (!player.hasPermission("mlekoevents.use")) {
            player.sendMessage(plugin.colorize(plugin.prefixed(plugin.msg("no-permission"))));
            return;
        }
        // A duplicate join still gets no reply, because addParticipant returns false without a
        // message.
        if (!manager.isRunning()) {
            player.sendMessage(plugin.colorize(plugin.prefixed(plugin.msg("event-no-active"))));
            return;
        }
        manager.addParticipant(player);
    }

    private void handleLeave(CommandSender sender) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "Tylko gracze moga opuscic event.");
            return;
        }
        // There is no permission or running check, and a non-participant gets no reply because
        // removeParticipant broadcasts only on success.
        manager.removeParticipant(player);
    }

    private void handleList(CommandSender sender) {
        // This needs no permission and shows only the count and the starter, not participant
        // names.
        if (!manager.isRunning()) {
            sender.sendMessage(plugin.colorize(plugin.prefixed(plugin.msg("event-no-active"))));
            return;
        }
        // The text is inline rather than taken through msg, so it is neither configurable nor
        // converted to small caps.
        sender.sendMessage(plugin.colorize(plugin.prefixed(
                "&7Uczestnikow: &f" + manager.getParticipantCount() +
                        " &7| Rozpoczal: &f" + manager.getStartedBy()
        )));
    }

    private void handleReload(CommandSender sender) {
        if (!sender.hasPermission("mlekoevents.admin")) {
            sender.sendMessage(plugin.colorize(plugin.prefixed(plugin.msg("no-permission"))));
            return;
        }
        // The running event and its participants are untouched, and because EventManager reads
        // config on each call, the new settings apply to the next start, join or stop.
        plugin.reloadConfig();
        sender.sendMessage(plugin.colorize(plugin.prefixed(plugin.msg("reload-success"))));
    }

    private void sendHelp(CommandSender sender) {
        // These lines are colorized but not prefixed, and they do not pass through msg, so small
        // caps never applies to them.
        List<String> lines = List.of(
                "&8&m                                                ",
                "&b&lEVENTSPLUGIN &7- &fplugin-dev",
                "&e/event start &7- rozpoczyna event &8(admin)",
                "&e/event stop &7- zatrzymuje event &8(admin)",
                "&e/event join &7- dolacz do eventu",
                "&e/event leave &7- opusc event",
                "&e/event list &7- lista uczestnikow",
                "&e/event reload &7- przeladowuje config &8(admin)",
                "&8&m                                                "
        );
        for (String line : lines) {
            sender.sendMessage(plugin.colorize(line));
        }
    }
}
