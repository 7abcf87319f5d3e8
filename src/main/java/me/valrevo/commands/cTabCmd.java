/*
 * Handles /ctab. A sender without ctab.admin is refused. With it, no arguments print the usage
 * line, and "reload" reloads the configuration but only from the console.
 */
package me.valrevo.commands;

import me.valrevo.antictab.cTab;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class cTabCmd implements CommandExecutor{

    private cTab main;
    public cTabCmd(cTab plugin){
        main = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender.hasPermission("ctab.admin")) {
            // Arguments other than reload get no reply.
            if (args.length == 0) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8[&ecTab&8] &7 Usage : /ctab reload"));
            } else if (args[0].equalsIgnoreCase("reload")) {
                if (sender instanceof Player) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&ecTab&8] &7This command can only be executed from " +
                            "console."));
                } else {
                    // Reloads the config and the blocked list; per-player counters are kept.
                    main.rlConfig();
                    sender.sendMessage("[cTab] Config reloaded.");
                }
            }

        }else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&ecTab&8] &cYou can't do this."));
        }
        // Returning true in every case means Bukkit never prints the command's usage text.
        return true;
    }
}
