// Stand-in for the SolreVex platform (the host program), which cannot be had here: only what this project calls.
package com.solrevex.connection.valueprovider.handler;

import com.solrevex.connection.ConnectionInformation;
import com.solrevex.connection.configuration.ConfigurationParameter;
import com.solrevex.connection.configuration.ConfigurationParameterGroup;
import com.solrevex.operator.Operator;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands out the values of a connection. This stand-in resolves no value providers: each value is the stored one.
 */
public final class ValueProviderHandlerRegistry {

    private static final ValueProviderHandlerRegistry INSTANCE = new ValueProviderHandlerRegistry();

    private ValueProviderHandlerRegistry() {
    }

    public static ValueProviderHandlerRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * @param operator the context of value providers; none are resolved here
     * @param decrypt  taken as the platform takes it; the stored values are used as they are
     * @return every parameter's value under {@code "group.name"}
     */
    public Map<String, String> injectValues(ConnectionInformation connection, Operator operator, boolean decrypt) {
        Map<String, String> values = new LinkedHashMap<>();
        for (ConfigurationParameterGroup group : connection.getConfiguration().getKeys()) {
            for (ConfigurationParameter parameter : group.getParameters()) {
                values.put(group.getGroup() + "." + parameter.getName(), parameter.getValue());
            }
        }
        return values;
    }
}
