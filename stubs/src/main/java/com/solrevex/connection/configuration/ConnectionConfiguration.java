// Stand-in for the SolreVex platform (the host program), which cannot be had here: only what this project calls.
package com.solrevex.connection.configuration;

import java.util.List;

/**
 * The named, typed configuration of a connection: its parameters in groups.
 */
public class ConnectionConfiguration {

    private final String name;
    private final String type;
    private final String description;
    private final List<ConfigurationParameterGroup> keys;

    ConnectionConfiguration(String name, String type, String description, List<ConfigurationParameterGroup> keys) {
        this.name = name;
        this.type = type;
        this.description = description;
        this.keys = List.copyOf(keys);
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    /**
     * @return the parameter groups, in the order they were added
     */
    public List<ConfigurationParameterGroup> getKeys() {
        return keys;
    }

    /**
     * @param fullKey the parameter's key as {@code "group.name"}
     * @return the parameter, or {@code null} when there is none under that key
     */
    public ConfigurationParameter getParameter(String fullKey) {
        for (ConfigurationParameterGroup group : keys) {
            for (ConfigurationParameter parameter : group.getParameters()) {
                if (fullKey.equals(group.getGroup() + "." + parameter.getName())) {
                    return parameter;
                }
            }
        }
        return null;
    }
}
