/*
 * Bootstraps the plugin. On enable it stores itself as the static instance and reads the prefix
 * and MySQL switch from config. It then registers the skin command, opens MySQL and creates the
 * skin table when that switch is on, and registers the join listener. Other classes reach config
 * messages, the MySQL connection and the shared thread pool through getInstance, so those are only
 * available once onEnable has run.
 */
package net.dalvodor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.dalvodor.commands.SkinCommand;
import net.dalvodor.listeners.PlayerJoinListener;
import net.dalvodor.utils.mysql.MySQL;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class SkinChanger extends JavaPlugin {
    private static SkinChanger instance;
    private String prefix;
    private boolean useMySQL;
    private MySQL mySQL;
    private ExecutorService executorService;

    @Override
    public void onEnable() {
        this.init();
        this.saveDefaultConfig();
        this.registerCommands();
        // Runs after init because it depends on the useMySQL flag read there.
        this.initMySQL();
        this.getServer().getPluginManager().registerEvents(new PlayerJoinListener(), this);
    }

    private void init() {
        instance = this;
        this.prefix = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("PREFIX"));
        this.useMySQL = this.getConfig().getBoolean("MySQL.use");
        // A cached pool creates threads on demand and reuses idle ones for work handed out through
        // getExecutorService.
        this.executorService = Executors.newCachedThreadPool();
    }

    public void initMySQL() {
        if (this.useMySQL) {
            this.mySQL = new MySQL(this.getConfig().getString("MySQL.host"),
                    this.getConfig().getString("MySQL.database"),
                    this.getConfig().getString("MySQL.user"),
                    this.getConfig().getString("MySQL.password"));

            // IF NOT EXISTS lets this run on every enable without failing once the table is there.
            this.mySQL.update("CREATE TABLE IF NOT EXISTS SkinChanger(UUID varchar(64), SKIN varchar(36));");
        }
    }

    private void registerCommands() {
        this.getCommand("skin").setExecutor(new SkinCommand());
    }

    public boolean isUseMySQL() {
        return this.useMySQL;
    }

    public String getMessage(String path) {
        return ChatColor.translateAlternateColorCodes('&', this.getConfig().getString(path).replaceAll("%PREFIX%", this.prefix));
    }

    public static SkinChanger getInstance() {
        return instance;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public MySQL getMySQL() {
        return mySQL;
    }
}
