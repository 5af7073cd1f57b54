// Stand-in for Paper's profile API.
package com.destroystokyo.paper.profile;

public class ProfileProperty {
    private final String name;
    private final String value;
    private final String signature;

    /**
     * Paper's rejects a null name or value; this accepts them.
     */
    public ProfileProperty(String name, String value, String signature) {
        this.name = name;
        this.value = value;
        this.signature = signature;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getSignature() {
        return signature;
    }
}
