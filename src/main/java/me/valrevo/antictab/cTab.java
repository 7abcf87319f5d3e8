/*
 * Plugin entry point that checks for ProtocolLib, loads config.yml, registers the /cTab command
 * executor and starts the tab-complete packet listener. It holds the state the listener and the
 * command read: the loaded configuration, the blocked_commands list and a per-player attempt
 * counter. rlConfig refreshes the configuration and the list in place.
 */
package me.valrevo.antictab;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;

import java.util.HashMap;
import java.util.List;

import me.valrevo.commands.cTabCmd;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class cTab extends JavaPlugin {

    /**
     * Blocked attempts per player, used only when commandCounter is neither 0 nor 1.
     */
    private HashMap<Player, Integer> Counter;
    public List<String> cmds;
    private ProtocolManager protocolManager;
    private FileConfiguration config;
    @Override
    public void onEnable(){
        Bukkit.getLogger().info("[cTab] Checking for ProtocolLib..");
        try {
            // When ProtocolLib isn't loaded, getPlugin yields null, so the version lookup throws
            // and the catch disables this plugin.
            Plugin protocolLib = Bukkit.getPluginManager().getPlugin("ProtocolLib");
            Bukkit.getLogger().info("[cTab] Found ProtocolLib " + protocolLib.getDescription().getVersion());
        } catch (Exception x) {
            Bukkit.getLogger().info("[cTab] Download ProtocolLib 4.4.0(+) to use cTab..");
            setEnabled(false);
            return;
        }

        protocolManager = ProtocolLibrary.getProtocolManager();
        Bukkit.getLogger().info("[cTab] Loading Config.yml");
        // Bundled defaults fill any missing keys before the file is written, so an existing config
        // gains new options.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        saveConfig();
        // Config and the blocked list are loaded before the listener is built, since it reads both
        // on every packet.
        rlConfig();
        getCommand("cTab").setExecutor(new cTabCmd(this));
        Counter = new HashMap<>();
        new Listener(this);
        Bukkit.getLogger().info("[cTab] Enabled.");
    }

    @Override
    public void onDisable(){
        Bukkit.getLogger().info("[cTab] Disabled.");
    }
    public void rlConfig(){
        reloadConfig();
        config = getConfig();
        commList();
    }
    private void commList(){
        cmds = config.getStringList("blocked_commands");
    }

    public FileConfiguration getConf(){
        return config;
    }
    public ProtocolManager getProtocolMNG(){
        return protocolManager;
    }
    public HashMap<Player, Integer> getCounter(){
        return Counter;
    }
}
