// Stand-in for the Bukkit API: a YAML file read by dotted paths.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Keeps no defaults, unlike Bukkit's, so a missing key gives null or false.
 */
public class FileConfiguration {
    private final Map<String, Object> root;

    public FileConfiguration(InputStream in) {
        this.root = new Yaml().load(in);
    }

    private Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }
}
