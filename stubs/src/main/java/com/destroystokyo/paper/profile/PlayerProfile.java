// Stand-in for Paper's profile API.
package com.destroystokyo.paper.profile;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A class here; in Paper it is an interface.
 */
public class PlayerProfile {
    private final Map<String, ProfileProperty> properties = new HashMap<>();

    public void setProperty(ProfileProperty property) {
        properties.put(property.getName(), property);
    }

    public Set<ProfileProperty> getProperties() {
        return new HashSet<>(properties.values());
    }
}
