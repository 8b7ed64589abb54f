// Stand-in for the Bukkit server: loads the plug-in from plugin.yml and runs typed lines.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Lines: "event ...", "NAME: event ...", "op NAME", "tab " before a command, and "stop".
 */
public final class StubServer {

    public static final Map<String, Player> players = new LinkedHashMap<>();
    public static final Map<String, PluginCommand> commands = new HashMap<>();
    private static final Set<String> ops = new HashSet<>();
    private static Map<String, Object> yaml;
    private static JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        serve(new File("plugins"), new BufferedReader(new InputStreamReader(System.in)));
    }

    public static void serve(File plugins, BufferedReader in) throws Exception {
        enable(plugins);
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) run(line);
        plugin.onDisable();
    }

    public static void enable(File plugins) throws Exception {
        players.clear();
        ops.clear();
        try (InputStream in = StubServer.class.getResourceAsStream("/plugin.yml")) {
            yaml = new Yaml().load(in);
        }
        for (Object name : ((Map<?, ?>) yaml.get("commands")).keySet()) {
            commands.put((String) name, new PluginCommand());
        }
        plugin = (JavaPlugin) Class.forName((String) yaml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new PluginDescriptionFile(yaml), new File(plugins, (String) yaml.get("name")));
        plugin.onEnable();
    }

    public static void run(String line) {
        boolean tab = line.startsWith("tab ");
        if (tab) line = line.substring(4);
        if (line.startsWith("op ")) {
            ops.add(line.substring(3).trim());
            return;
        }
        CommandSender sender = Bukkit.getConsoleSender();
        int colon = line.indexOf(": ");
        if (colon > 0) {
            sender = players.computeIfAbsent(line.substring(0, colon), Player::new);
            line = line.substring(colon + 2);
        }
        String[] words = line.split(" ", -1);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        // Matches only the exact name here, while Bukkit also accepts aliases and ignores case.
        PluginCommand command = commands.get(words[0]);
        if (command == null) System.out.println("Unknown command: " + words[0]);
        else if (tab) System.out.println(command.tabComplete(sender, words[0], args));
        else command.execute(sender, words[0], args);
    }

    /**
     * As plugin.yml's default: true for all, op (or none) for operators.
     */
    public static boolean hasPermission(String name, String node) {
        Object permission = ((Map<?, ?>) yaml.getOrDefault("permissions", Map.of())).get(node);
        String def = permission instanceof Map<?, ?> map ? String.valueOf(map.get("default")) : "null";
        // A default of "not op" grants nobody here, while in Bukkit it grants every non-operator.
        return def.equals("true") || ops.contains(name) && (def.equals("op") || def.equals("null"));
    }
}
