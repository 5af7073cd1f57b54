/*
 * Bukkit event carrying the player and the skin being applied; SkinChangeAPI.setSkin fires it
 * after storing the session, and it does not implement Cancellable.
 */
package net.dalvodor.event;

import net.dalvodor.utils.skin.Skin;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerChangeSkinEvent extends Event {

    private static HandlerList handlerList = new HandlerList();

    private Player player;

    private Skin toSkin;

    public PlayerChangeSkinEvent(Player player, Skin toSkin) {
        this.player = player;
        this.toSkin = toSkin;
    }

    public Player getPlayer() {
        return player;
    }

    public Skin getToSkin() {
        return toSkin;
    }

    /**
     * Bukkit calls this static method when registering listeners, so it returns the same list as
     * getHandlers.
     */
    public static HandlerList getHandlerList() {
        return handlerList;
    }

    @Override
    public HandlerList getHandlers() {
        return handlerList;
    }

}
