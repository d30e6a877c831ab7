/*
 * Builds a ConnectionInformation from a ConnectionSchema by walking the schema's groups and,
 * inside each, its parameters, turning every parameter into a ConfigurationParameter that is
 * stored under the same group name. Only scalar parameters carry over an encrypted flag and a
 * value; any other parameter kind becomes an unencrypted parameter with no value. Groups and
 * parameters are added in the iteration order of the schema's property maps.
 */
package com.solrevex.connection.schema.generator.studio;

import com.solrevex.connection.ConnectionInformation;
import com.solrevex.connection.ConnectionInformationBuilder;
import com.solrevex.connection.configuration.ConfigurationParameter;
import com.solrevex.connection.configuration.ConnectionConfigurationBuilder;
import com.solrevex.connection.schema.model.ConnectionSchema;
import com.solrevex.connection.schema.model.ConnectionSchemaGroup;
import com.solrevex.connection.schema.model.ConnectionSchemaParameter;
import com.solrevex.connection.schema.model.ConnectionSchemaScalarParameter;
import com.solrevex.connection.util.ParameterUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Converts a {@link ConnectionSchema} into a {@link ConnectionInformation} instance (populated with the schema's
 * default parameter values) utilizing the connection schema definitions.
 *
 * <p><b>Convention:</b> The equivalent ConnectionConfiguration should match the structure produced by the
 * corresponding {@link ConnectionAdapterSchemaProvider} when using the same {@link SchemaMetadata}.
 * Reverses the mapping of {@link ConnectionInfoSchemaConverter}.
 */
public final class SchemaConnectionInfoConverter {

    private SchemaConnectionInfoConverter() {
        // utility class
    }

    /**
     * The given name and the schema id are both handed to the configuration builder, and a null
     * description is skipped rather than set.
     */
    public static ConnectionInformation convert(String name, ConnectionSchema schema) {
        final ConnectionConfigurationBuilder confBuilder = new ConnectionConfigurationBuilder(name, schema.getId());

        if (schema.getDescription() != null) {
            confBuilder.withDescription(schema.getDescription());
        }

        for (Map.Entry<String, ConnectionSchemaGroup> groupEntry : schema.getProperties().entrySet()) {
            final String groupName = groupEntry.getKey();
            final ConnectionSchemaGroup group = groupEntry.getValue();

            List<ConfigurationParameter> params = new ArrayList<>();
            for (Map.Entry<String, ConnectionSchemaParameter> paramEntry : group.getProperties().entrySet()) {
                final String paramName = paramEntry.getKey();
                final ConnectionSchemaParameter sp = paramEntry.getValue();

                boolean encrypted = false;
                Object defaultValue = null;

                if (sp instanceof ConnectionSchemaScalarParameter) {
                    final ConnectionSchemaScalarParameter scalar = (ConnectionSchemaScalarParameter) sp;
                    // Only the "password" format marks a parameter as encrypted, so a parameter
                    // with format "oauth" comes back unencrypted.
                    encrypted = "password".equals(scalar.getFormat());
                    defaultValue = scalar.getDefaultValue();
                }

                ParameterUtility.ParameterBuilder<ConfigurationParameter> cpBuilder = ParameterUtility.getCPBuilder(paramName, encrypted);

                // Defaults are stored as text through toString, so a Boolean default true becomes
                // "true". A null default leaves the value unset.
                if (defaultValue != null) {
                    cpBuilder.withValue(defaultValue.toString());
                }

                params.add(cpBuilder.build());
            }

            confBuilder.withKeys(groupName, params);
        }

        return new ConnectionInformationBuilder(confBuilder.build()).build();
    }

}
