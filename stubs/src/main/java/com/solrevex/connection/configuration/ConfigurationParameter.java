// Stand-in for the SolreVex platform (the host program), which cannot be had here: only what this project calls.
package com.solrevex.connection.configuration;

/**
 * One parameter of a connection configuration and its value.
 */
public class ConfigurationParameter {

    private final String name;
    private final boolean encrypted;
    private String value;
    private boolean enabled = true;

    public ConfigurationParameter(String name, String value, boolean encrypted) {
        this.name = name;
        this.value = value;
        this.encrypted = encrypted;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * The host's part of filling in a connection.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
