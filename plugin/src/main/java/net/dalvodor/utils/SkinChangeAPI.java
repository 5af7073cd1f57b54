/*
 * Keeps each player's current skin as a SkinSession in a static map keyed by UUID. setSkin
 * replaces any earlier session, fires PlayerChangeSkinEvent, and when MySQL is on also stores the
 * skin name, creating the player's row first if it is absent. The two has-methods check memory and
 * the database separately.
 */
package net.dalvodor.utils;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.UUID;

import net.dalvodor.SkinChanger;
import net.dalvodor.event.PlayerChangeSkinEvent;
import net.dalvodor.utils.mysql.SkinSQL;
import net.dalvodor.utils.sessions.SkinSession;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class SkinChangeAPI {

    private static HashMap<UUID, SkinSession> skinSessions = Maps.newHashMap();

    public static void setSkin(Player player, String skinName) {
        if (skinSessions.containsKey(player.getUniqueId())) {
            skinSessions.remove(player.getUniqueId());
        }

        SkinSession skinSession = new SkinSession(player);
        skinSession.setSkin(skinName);
        skinSessions.put(player.getUniqueId(), skinSession);
        Bukkit.getPluginManager().callEvent(new PlayerChangeSkinEvent(player, skinSession.getSkin()));

        if (SkinChanger.getInstance().isUseMySQL()) {
            SkinSQL skinSQL = new SkinSQL();

            // The row has to exist before setActiveSkin is called, so a new player is created
            // first.
            if (skinSQL.playerExists(player.getUniqueId())) {
                skinSQL.setActiveSkin(player.getUniqueId(), skinName);
            } else {
                skinSQL.createPlayer(player.getUniqueId());
                skinSQL.setActiveSkin(player.getUniqueId(), skinName);
            }
        }
    }

    public static boolean hasActiveSkin(Player player) {
        return skinSessions.containsKey(player.getUniqueId());
    }

    public static boolean hasActiveSQLSkin(Player player) {
        if (SkinChanger.getInstance().isUseMySQL()) {
            return new SkinSQL().hasActiveSkin(player.getUniqueId());
        }

        // With MySQL off no database lookup is made and no stored skin is reported.
        return false;
    }

    /**
     * Returns the live map, so changes by callers affect what setSkin and hasActiveSkin see.
     */
    public static HashMap<UUID, SkinSession> getSkinSessions() {
        return skinSessions;
    }
}
