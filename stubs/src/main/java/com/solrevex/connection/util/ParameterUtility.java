// Stand-in for the SolreVex platform (the host program), which cannot be had here: only what this project calls.
package com.solrevex.connection.util;

import com.solrevex.connection.configuration.ConfigurationParameter;
import com.solrevex.connection.configuration.ConnectionConfiguration;

import java.util.function.BiConsumer;

/**
 * Helpers to build and check configuration parameters.
 */
public final class ParameterUtility {

    /** message key handed on for a parameter that is missing or blank */
    public static final String VALUE_MISSING = "parameter.value_missing";

    private ParameterUtility() {
        // utility class
    }

    /**
     * Builds one parameter.
     *
     * @param <T> the parameter class
     */
    public interface ParameterBuilder<T> {

        ParameterBuilder<T> withValue(String value);

        T build();
    }

    public static ParameterBuilder<ConfigurationParameter> getCPBuilder(String name, boolean encrypted) {
        return new ParameterBuilder<>() {

            private String value;

            @Override
            public ParameterBuilder<ConfigurationParameter> withValue(String value) {
                this.value = value;
                return this;
            }

            @Override
            public ConfigurationParameter build() {
                return new ConfigurationParameter(name, value, encrypted);
            }
        };
    }

    /**
     * Hands {@code "group.name"} and {@link #VALUE_MISSING} to the collector when that parameter is missing or its
     * value is blank.
     */
    public static void validateParameterValue(String group, String name, ConnectionConfiguration configuration,
            BiConsumer<String, String> errorCollector) {
        String key = group + "." + name;
        ConfigurationParameter parameter = configuration.getParameter(key);
        if (parameter == null || parameter.getValue() == null || parameter.getValue().isBlank()) {
            errorCollector.accept(key, VALUE_MISSING);
        }
    }
}
