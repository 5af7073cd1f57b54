package net.dalvodor.utils.skin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import net.dalvodor.utils.UUIDFetcher;

/**
 * An account's skin: the value and signature of its "textures" profile property.
 */
public class Skin {

    private final String value;
    private final String signature;

    /**
     * Built only by load.
     */
    private Skin(String value, String signature) {
        this.value = value;
        this.signature = signature;
    }

    /**
     * The skin of this account at the session server (system property mojang.sessionserver), or null.
     */
    public static Skin load(UUID uuid) {
        JsonObject profile = UUIDFetcher.fetch(System.getProperty("mojang.sessionserver", "https://sessionserver.mojang.com")
                + "/session/minecraft/profile/" + uuid.toString().replace("-", "") + "?unsigned=false");
        if (profile != null) {
            // The first textures property wins; a profile without one gives null.
            for (JsonElement element : profile.getAsJsonArray("properties")) {
                JsonObject property = element.getAsJsonObject();
                if (property.get("name").getAsString().equals("textures")) {
                    return new Skin(property.get("value").getAsString(), property.get("signature").getAsString());
                }
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }

    public String getSignature() {
        return signature;
    }
}
