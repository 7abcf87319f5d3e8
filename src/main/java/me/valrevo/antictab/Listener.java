/*
 * Intercepts tab-complete packets from clients through ProtocolLib and, when the typed text
 * exactly matches a configured blocked command, cancels the packet, sends the player the deny
 * message and can run a console command. The owning cTab supplies the configuration, the blocked
 * list and a per-player counter map. The constructor registers the packet listener at once, so
 * cTab must load its config and create the counter map before building this object.
 */
package me.valrevo.antictab;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.reflect.FieldAccessException;

import java.util.logging.Level;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;

public class Listener {

    private cTab main;
    public Listener(cTab main){
        this.main = main;
        startListener();
    }

    public void startListener(){
        // Registers only for client TAB_COMPLETE packets at normal priority, bound to the plugin
        // the plugin manager knows as cTab.
        main.getProtocolMNG().addPacketListener(new PacketAdapter(Bukkit.getPluginManager().getPlugin("cTab"), ListenerPriority.NORMAL, PacketType.Play.Client.TAB_COMPLETE) {
            @Override
            public synchronized void onPacketReceiving(PacketEvent event) {
                if(event.getPacketType() == PacketType.Play.Client.TAB_COMPLETE) {
                    // Read on every packet, so changing enabled and running /ctab reload takes
                    // effect without registering again.
                    if (!main.getConf().getBoolean("enabled")) {
                        return;
                    }
                    try {
                        PacketContainer packet = event.getPacket();
                        // The first String field holds the text being completed. Lower-casing plus
                        // equalsIgnoreCase makes case irrelevant, and only a whole-text match
                        // blocks: an entry "pl" matches "PL" but not "pl x".
                        String message = packet.getSpecificModifier(String.class).read(0).toLowerCase();
                        for (String str : main.cmds) {
                            if (message.equalsIgnoreCase(str)) {
                                // A player holding the configured bypass permission leaves the
                                // loop with the packet untouched.
                                if (event.getPlayer().hasPermission(main.getConf().getString("bypass_permission"))) {
                                    break;
                                }
                                // With cancel_event false a match changes nothing and the loop
                                // goes on to the remaining entries.
                                if (main.getConf().getBoolean("cancel_event")) {
                                    event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConf().getString("deny_message")));
                                    event.setCancelled(true);
                                    // commandCounter 0 only denies; 1 runs the console command on
                                    // every blocked attempt; any other value counts attempts per
                                    // player.
                                    if (main.getConf().getInt("commandCounter") == 0){
                                        break;
                                    }
                                    if (main.getConf().getInt("commandCounter") == 1){
                                        // Packet events may arrive off the main server thread, so
                                        // the console command is handed to the scheduler to run
                                        // there, with %player% replaced by the player's name.
                                        Bukkit.getScheduler().runTask(plugin, new Runnable() {
                                            @Override
                                            public void run() {
                                                Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), main.getConf().getString("executeThisCommand").replace("%player%", event.getPlayer().getName()));
                                            }
                                        });
                                        break;
                                    } else {
                                        // Example with commandCounter 3: the first blocked attempt
                                        // stores 1 and the second 2. The third reaches 3, resets
                                        // the count to 0 and runs the command. The next cycle then
                                        // needs three more attempts counted up from 0.
                                        if (!main.getCounter().containsKey(event.getPlayer())) {
                                            main.getCounter().put(event.getPlayer(), 1);
                                            break;
                                        } else {
                                            main.getCounter().put(event.getPlayer(), main.getCounter().get(event.getPlayer()) + 1);
                                            if (main.getCounter().get(event.getPlayer()) == main.getConf().getInt("commandCounter")) {
                                                main.getCounter().put(event.getPlayer(), 0);
                                                Bukkit.getScheduler().runTask(plugin, new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), main.getConf().getString("executeThisCommand").replace("%player%", event.getPlayer().getName()));
                                                    }
                                                });
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (FieldAccessException e) {
                        // If the string field can't be read, the error is logged and the packet is
                        // left as it is.
                        Bukkit.getLogger().log(Level.SEVERE, "Couldn't access field.", e);
                    }
                }
            }
        });
    }

}
