package net.dalvodor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.dalvodor.commands.SkinCommand;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class SkinChanger extends JavaPlugin {

    private static SkinChanger instance;

    private ExecutorService executorService;

    private String prefix;

    /**
     * Runs init before saveDefaultConfig, so on a first start with no config file the PREFIX
     * lookup reads the bundled defaults through getConfig.
     */
    public void onEnable() {
        init();
        this.saveDefaultConfig();
        registerCommands();
    }

    private void init() {
        instance = this;
        this.executorService = Executors.newCachedThreadPool();
        // The prefix is read and colour-translated once at enable, so a changed PREFIX needs a
        // restart to show up in messages.
        this.prefix = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("PREFIX"));
    }

    private void registerCommands() {
        this.getCommand("skin").setExecutor(new SkinCommand());
    }

    public String getMessage(String path) {
        // The prefix already holds section-sign colour codes, and the whole string is translated
        // again after insertion.
        return ChatColor.translateAlternateColorCodes('&', this.getConfig().getString(path).replaceAll("%PREFIX%", prefix));
    }

    public static SkinChanger getInstance() {
        return instance;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

}
