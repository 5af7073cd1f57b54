package net.dalvodor.utils.sessions;

import com.destroystokyo.paper.profile.PlayerProfile;
import com.destroystokyo.paper.profile.ProfileProperty;

import java.util.UUID;

import net.dalvodor.utils.UUIDFetcher;
import net.dalvodor.utils.skin.Skin;

import org.bukkit.entity.Player;

/**
 * A player's current skin, taken from another account.
 */
public class SkinSession {

    private final Player player;
    private Skin skin;

    public SkinSession(Player player) {
        this.player = player;
    }

    /**
     * Puts the named account's skin on the player; an unknown name changes nothing.
     */
    public void setSkin(String skinName) {
        UUID uuid = UUIDFetcher.getUUID(skinName);
        // Skin.load runs only after the name resolved, so an unknown name costs one request.
        this.skin = uuid == null ? null : Skin.load(uuid);

        if (this.skin != null) {
            PlayerProfile profile = this.player.getPlayerProfile();
            // setProperty replaces any textures property the profile already had.
            profile.setProperty(new ProfileProperty("textures", this.skin.getValue(), this.skin.getSignature()));
            this.player.setPlayerProfile(profile);
        }
    }

    public Skin getSkin() {
        return skin;
    }
}
