// Stand-in for the Minecraft server (not rebuilt here): loads a plug-in; its console does the server's part.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * In Bukkit, Server is an interface.
 */
public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    public Server() {
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Bukkit's getPlayer also accepts a name prefix; this needs the whole name, in any case.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public void load(ClassLoader loader) throws ReflectiveOperationException {
        plugins.add(JavaPlugin.load(this, loader));
    }

    /** LINE is a typed command, "/" included. */
    public void dispatch(CommandSender sender, String line) {
        // The first character, the "/", is dropped, whereas Bukkit's dispatchCommand takes the
        // line without it; the command name is matched exactly, while Bukkit lower-cases it first.
        String[] words = line.trim().substring(1).split("\\s+");
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command.");
    }

    /** One console line: join NAME, op NAME, perm NAME NODE, NAME /COMMAND ARGS or /COMMAND ARGS. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+", 3);
        if (words[0].startsWith("/")) {
            dispatch(System.out::println, line);
        } else if (words.length == 2 && words[0].equals("join")) {
            Player player = new Player(words[1]);
            players.put(words[1].toLowerCase(), player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words.length > 1 && words[1].startsWith("/") && getPlayer(words[0]) != null) {
            dispatch(getPlayer(words[0]), line.trim().substring(words[0].length()));
        } else if (words.length == 2 && words[0].equals("op") && getPlayer(words[1]) != null) {
            getPlayer(words[1]).setOp(true);
        } else if (words.length == 3 && words[0].equals("perm") && getPlayer(words[1]) != null) {
            getPlayer(words[1]).addPermission(words[2]);
        } else {
            System.out.println("Unknown line or offline player: " + line);
        }
    }

    /** Loads the plug-in jar ARGS[0], then runs console lines. */
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        System.out.println("Ready");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                server.run(line);
            }
        }
    }
}
