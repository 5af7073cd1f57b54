/*
 * On each player join, when MySQL storage is enabled, reapplies the skin saved for the player's
 * UUID by passing the stored name to SkinChangeAPI.setSkin.
 */
package net.dalvodor.listeners;

import net.dalvodor.SkinChanger;
import net.dalvodor.utils.SkinChangeAPI;
import net.dalvodor.utils.mysql.SkinSQL;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    @EventHandler
    public void handle(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        SkinSQL skinSQL = new SkinSQL();

        if (SkinChanger.getInstance().isUseMySQL()) {
            // hasActiveSkin and getCurrentSkin each run their own query on the same row, and a
            // stored 'none' skips the change.
            if (skinSQL.hasActiveSkin(player.getUniqueId())) {
                SkinChangeAPI.setSkin(player, skinSQL.getCurrentSkin(player.getUniqueId()));
            }
        }
    }
}
