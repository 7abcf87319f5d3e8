// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private PluginDescriptionFile description;
    private File dataFolder;
    private FileConfiguration config;
    private boolean enabled;

    public void onEnable() {}
    public void onDisable() {}
    public final void disable() { setEnabled(false); }

    /**
     * This entry point does not exist in Bukkit. It plays the server loading the plugin: it
     * registers commands and calls onEnable.
     */
    public final void enable(PluginDescriptionFile description, File dataFolder) {
        this.description = description;
        this.dataFolder = dataFolder;
        // Aliases from plugin.yml are not registered, so getCommand finds only primary names,
        // unlike Bukkit.
        description.getCommands().keySet().forEach(name -> commands.put(name.toLowerCase(), new PluginCommand()));
        setEnabled(true);
    }

    protected final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() { config = new FileConfiguration(configFile(), getClass().getResourceAsStream("/config.yml")); }
    public void saveConfig() { getConfig().save(configFile()); }

    public void saveDefaultConfig() {
        dataFolder.mkdirs();
        try {
            if (!configFile().exists()) {
                Files.copy(getClass().getResourceAsStream("/config.yml"), configFile().toPath());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private File configFile() { return new File(dataFolder, "config.yml"); }
    public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }
    public final PluginDescriptionFile getDescription() { return description; }
}
