// Stand-in for a Minecraft server, with a console.
package standin;

import com.comphenix.protocol.*;
import com.comphenix.protocol.events.*;
import java.io.*;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.*;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {
    private static StandInServer current;
    private final List<PacketListener> listeners = new ArrayList<>();
    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final PrintStream out;
    private final JavaPlugin plugin;
    private final Logger logger = new Logger(null, null) {
        public void log(LogRecord record) { out.println(record.getMessage()); }
    };

    public static void main(String[] args) throws Exception {
        var server = new StandInServer(new File("server"), args.length == 0, System.out);
        Scanner in = new Scanner(System.in);
        while (server.console(in.hasNextLine() ? in.nextLine() : "stop")) {
        }
    }

    public StandInServer(File folder, boolean protocolLib, PrintStream out) throws Exception {
        this.out = out;
        Bukkit.setServer(current = this);
        if (protocolLib) {
            URL jar = ProtocolLibrary.class.getResource("ProtocolLibrary.class");
            var library = new PluginDescriptionFile(new URL(jar, "/plugin.yml").openStream());
            plugins.put(library.getName(), () -> library);
            new Library();
        }
        var description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
        plugins.put(description.getName(), plugin);
        plugin.enable(description, new File(folder, "plugins/" + description.getName()));
    }

    public boolean console(String line) {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "stop" -> plugin.disable();
            case "op" -> ops.add(words[1]);
            case "as" -> dispatchCommand(new Guest(words[1]), words[2]);
            case "tab" -> {
                var packet = new PacketContainer(PacketType.Play.Client.TAB_COMPLETE, new TabComplete(0, words[2]));
                var event = PacketEvent.fromClient(this, packet, new Guest(words[1]));
                listeners.stream().filter(l -> l.getReceivingWhitelist().getTypes().contains(packet.getType()))
                        .forEach(l -> l.onPacketReceiving(event));
                out.println("tab " + words[2] + (event.isCancelled() ? " cancelled" : " passed"));
            }
            default -> dispatchCommand(this, line);
        }
        // Tasks passed to runTask run right after the console line that scheduled them, not on a
        // later tick as on a real server.
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
        return !line.equals("stop");
    }

    /**
     * Only the loaded plugin's own commands run. Any other line is just printed as dispatched,
     * where a real server would run it or report it unknown.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = plugin.getCommand(words[0]);
        if (command != null) {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        out.println("dispatched: " + commandLine);
        return false;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        tasks.add(task);
        return new BukkitTask() {};
    }

    public Logger getLogger() { return logger; }
    public PluginManager getPluginManager() { return this; }
    public BukkitScheduler getScheduler() { return this; }
    public ConsoleCommandSender getConsoleSender() { return this; }
    public Plugin getPlugin(String name) { return plugins.get(name); }
    public void sendMessage(String message) { out.println(message); }
    public boolean hasPermission(String name) { return true; }
    public String getName() { return "CONSOLE"; }

    record TabComplete(int id, String text) {}

    record Guest(String getName) implements Player {
        public void sendMessage(String message) { current.out.println(getName + " <- " + message); }
        /**
         * A guest holds every permission once opped and none before, whatever a permission's
         * default is.
         */
        public boolean hasPermission(String permission) { return current.ops.contains(getName); }
    }

    // Set up once a JVM; listeners go to the server running now.
    static class Library extends ProtocolLibrary {
        static {
            init(current.getPlugin("ProtocolLib"), null, (ProtocolManager) Proxy.newProxyInstance(Library.class.getClassLoader(),
                    new Class<?>[] {ProtocolManager.class}, (proxy, method, args) ->
                    method.getName().equals("addPacketListener") ? current.listeners.add((PacketListener) args[0]) : null), null, null);
        }
    }
}
