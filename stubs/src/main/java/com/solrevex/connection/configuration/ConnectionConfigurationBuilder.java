// Stand-in for the SolreVex platform (the host program), which cannot be had here: only what this project calls.
package com.solrevex.connection.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a {@link ConnectionConfiguration}.
 */
public class ConnectionConfigurationBuilder {

    private final String name;
    private final String type;
    private String description;
    private final List<ConfigurationParameterGroup> keys = new ArrayList<>();

    public ConnectionConfigurationBuilder(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public ConnectionConfigurationBuilder withDescription(String description) {
        this.description = description;
        return this;
    }

    public ConnectionConfigurationBuilder withKeys(String group, List<ConfigurationParameter> parameters) {
        keys.add(new ConfigurationParameterGroup(group, parameters));
        return this;
    }

    public ConnectionConfiguration build() {
        return new ConnectionConfiguration(name, type, description, keys);
    }
}
