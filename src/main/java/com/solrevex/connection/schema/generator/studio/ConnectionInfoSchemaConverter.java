package com.solrevex.connection.schema.generator.studio;

import com.solrevex.connection.ConnectionInformation;
import com.solrevex.connection.configuration.ConfigurationParameter;
import com.solrevex.connection.configuration.ConfigurationParameterGroup;
import com.solrevex.connection.configuration.ConnectionConfiguration;
import com.solrevex.connection.schema.generator.SchemaMetadata;
import com.solrevex.connection.schema.model.ConnectionSchema;
import com.solrevex.connection.schema.model.ConnectionSchemaGroup;
import com.solrevex.connection.schema.model.ConnectionSchemaParameter;
import com.solrevex.connection.schema.model.ConnectionSchemaScalarParameter;
import com.solrevex.parameter.ParameterType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Converts a {@link ConnectionInformation} instance (populated with runtime parameter values) into
 * a {@link ConnectionSchema} that matches the auto-generated schema from the corresponding provider.
 *
 * <p><b>Convention:</b> The equivalent schema should match the structure produced by the
 * corresponding {@link ConnectionAdapterSchemaProvider} when using the same {@link SchemaMetadata}.
 * The result is equivalent to its {@code getConnectionSchema()} output with variable values populated.
 */
public final class ConnectionInfoSchemaConverter {

    private ConnectionInfoSchemaConverter() {
        // utility class
    }

    /**
     * Converts a {@link ConnectionInformation} to a {@link ConnectionSchema}.
     *
     * <p>Uses heuristics based on the configuration parameters, since no {@link ParameterType} metadata is available.
     *
     * @param connectionInfo the connection information (must not be {@code null})
     * @param metadata       schema metadata providing type id, namespace, title, description, and icon (must not be {@code null})
     * @return the converted schema
     */
    public static ConnectionSchema convert(
            ConnectionInformation connectionInfo,
            SchemaMetadata metadata) {
        Objects.requireNonNull(connectionInfo, "connectionInfo");
        Objects.requireNonNull(metadata, "metadata");
        // No parameter types are passed, so every parameter takes the heuristic path in
        // convertParameter.
        return convert(connectionInfo, metadata, null);
    }

    /**
     * Converts a {@link ConnectionInformation} to a {@link ConnectionSchema}, optionally using
     * {@link ParameterType} metadata for richer schema conversion.
     *
     * <p>When {@link ParameterType} instances are provided, the following metadata is incorporated:
     * <ul>
     *   <li><b>Description</b> — falls back to a humanized key when absent</li>
     *   <li><b>Format / type</b> — password detection via {@link ParameterTypePassword}, OAuth
     *       detection via {@link ParameterTypeOAuth}</li>
     *   <li><b>Enum values</b> — from {@link ParameterTypeCategory#getValues()}</li>
     *   <li><b>Parameter dependencies</b> — reverse-engineered from {@link ParameterCondition};
     *       only populated when the parameter type is provided</li>
     *   <li><b>Required / optional</b> — driven by {@link ParameterType#isOptionalWithoutConditions()}</li>
     * </ul>
     *
     * @param connectionInfo the connection information (must not be {@code null})
     * @param metadata       schema metadata providing type id, namespace, title, description, and icon (must not be {@code null})
     * @param parameterTypes optional list of parameter types for richer metadata extraction;
     *                       may be {@code null} (falls back to heuristics)
     * @return the converted schema
     */
    public static ConnectionSchema convert(
            ConnectionInformation connectionInfo,
            SchemaMetadata metadata,
            List<ParameterType> parameterTypes) {
        Objects.requireNonNull(connectionInfo, "connectionInfo");
        Objects.requireNonNull(metadata, "metadata");

        final ConnectionConfiguration config = connectionInfo.getConfiguration();

        // Build parameter type index for metadata lookup
        Map<String, ParameterType> ptMap = new LinkedHashMap<>();
        // A null list leaves the index empty, and every lookup below misses. With duplicate keys,
        // the later parameter type wins.
        if (parameterTypes != null) {
            for (ParameterType pt : parameterTypes) {
                ptMap.put(pt.getKey(), pt);
            }
        }

        final ConnectionSchema.ConnectionSchemaBuilder schemaBuilder = ConverterUtils.createSchemaShellBuilder(metadata);

        // Groups and parameters follow the configuration's own order and names; no group map is
        // involved.
        for (ConfigurationParameterGroup cpGroup : config.getKeys()) {
            final String groupName = cpGroup.getGroup();
            final ConnectionSchemaGroup.ConnectionSchemaGroupBuilder groupBuilder = ConnectionSchemaGroup.builder()
                    .title(ConverterUtils.humanize(groupName));

            List<String> required = new ArrayList<>();

            for (ConfigurationParameter cp : cpGroup.getParameters()) {
                final String paramName = cp.getName();
                // Matched by configuration parameter name. A name with no ParameterType of the
                // same key falls back to heuristics for that parameter only.
                final ParameterType pt = ptMap.get(paramName);
                final ConnectionSchemaParameter schemaParam = convertParameter(cp, pt);
                groupBuilder.parameter(paramName, schemaParam);

                // Determine required status: prefer ParameterType.isOptionalWithoutConditions(), fall back to isEnabled()
                if (pt != null) {
                    if (!pt.isOptionalWithoutConditions()) {
                        required.add(paramName);
                    }
                } else if (cp.isEnabled()) {
                    required.add(paramName);
                }
            }

            // An empty list is left unset rather than written as an empty required array.
            if (!required.isEmpty()) {
                groupBuilder.required(required);
            }

            schemaBuilder.group(groupName, groupBuilder.build());
        }

        return schemaBuilder.build();
    }

    private static ConnectionSchemaParameter convertParameter(
            ConfigurationParameter cp,
            ParameterType pt) {
        final ConnectionSchemaScalarParameter.ConnectionSchemaScalarParameterBuilder builder = ConnectionSchemaScalarParameter.builder();

        final String humanName = ConverterUtils.humanize(cp.getName());
        builder.title(humanName);

        if (pt != null) {
            // Rich mapping: use ParameterType metadata
            String desc = pt.getDescription();
            // A missing or empty description falls back to the title, so every parameter gets one.
            // For example, "warehouse_size" gets "Warehouse Size". ParameterTypeSchemaConverter
            // leaves it unset instead.
            builder.description(desc != null && !desc.isEmpty() ? desc : humanName);
            // On this path the configured runtime value is not used; any default comes only from
            // the ParameterType.
            ConverterUtils.applyParameterType(builder, pt);
        } else {
            // Heuristic fallback: no ParameterType available
            builder.description(humanName);
            // The heuristic path always uses type string. The encrypted flag is the only source
            // for the password format.
            builder.type("string");
            if (cp.isEncrypted()) {
                builder.format("password");
            }

            // The current configuration value becomes the default. Null and empty values, and the
            // values of encrypted parameters, leave it unset.
            String value = cp.getValue();
            if (!cp.isEncrypted() && value != null && !value.isEmpty()) {
                builder.defaultValue(value);
            }
        }

        return builder.build();
    }

}
