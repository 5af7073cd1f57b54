// Stand-in for the Bukkit API: an online player with an offline-mode UUID and no client.
package org.bukkit.entity;

import com.destroystokyo.paper.profile.PlayerProfile;
import com.destroystokyo.paper.profile.ProfileProperty;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final UUID uuid;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private Set<ProfileProperty> properties = new HashSet<>();
    private boolean op;
    private float exp;

    public Player(String name) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    /**
     * Op grants every node here; Bukkit goes by each node's default, which may deny it to ops.
     */
    public boolean hasPermission(String node) {
        return op || permissions.contains(node);
    }

    public float getExp() {
        return exp;
    }

    public void setExp(float exp) {
        this.exp = exp;
    }

    @Override
    public void sendMessage(String message) {
        // Records each message for getMessages, which Bukkit's Player lacks.
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public List<String> getMessages() {
        return messages;
    }

    /**
     * Empty: nothing is re-sent, as there is no client.
     */
    public void updateInventory() {
    }

    /** A copy: changes show once given to setPlayerProfile. */
    public PlayerProfile getPlayerProfile() {
        PlayerProfile profile = new PlayerProfile();
        properties.forEach(profile::setProperty);
        return profile;
    }

    /** Prints the skin URL that clients would now be sent. */
    public void setPlayerProfile(PlayerProfile profile) {
        this.properties = profile.getProperties();
        for (ProfileProperty property : properties) {
            if (property.getName().equals("textures")) {
                String textures = new String(Base64.getDecoder().decode(property.getValue()), StandardCharsets.UTF_8);
                System.out.println(name + "'s skin is now " + textures.replaceAll(".*\"url\":\"([^\"]*)\".*", "$1"));
            }
        }
    }
}
