package net.dalvodor.utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class UUIDFetcher {

    /**
     * The UUID of the account with this name at the Mojang API (system property mojang.api), or null.
     */
    public static UUID getUUID(String name) {
        JsonObject profile = fetch(System.getProperty("mojang.api", "https://api.mojang.com") + "/users/profiles/minecraft/" + name);
        if (profile == null) {
            return null;
        }
        // Adds the dashes Mojang leaves out: 0123456789abcdef0123456789abcdef becomes
        // 01234567-89ab-cdef-0123-456789abcdef.
        return UUID.fromString(profile.get("id").getAsString().replaceFirst("(.{8})(.{4})(.{4})(.{4})", "$1-$2-$3-$4-"));
    }

    /**
     * A JSON answer, or null when there is none (Mojang answers 204 or 404).
     */
    public static JsonObject fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 gives null without reading a body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            // Network errors are printed and then look the same as an unknown name to callers.
            e.printStackTrace();
            return null;
        }
    }
}
