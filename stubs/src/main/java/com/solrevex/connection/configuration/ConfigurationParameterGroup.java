// Stand-in for the SolreVex platform (the host program), which cannot be had here: only what this project calls.
package com.solrevex.connection.configuration;

import java.util.List;

/**
 * A named group of configuration parameters.
 */
public class ConfigurationParameterGroup {

    private final String group;
    private final List<ConfigurationParameter> parameters;

    public ConfigurationParameterGroup(String group, List<ConfigurationParameter> parameters) {
        this.group = group;
        this.parameters = List.copyOf(parameters);
    }

    public String getGroup() {
        return group;
    }

    public List<ConfigurationParameter> getParameters() {
        return parameters;
    }
}
