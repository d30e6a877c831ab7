package com.solrevex.connection.schema.generator.studio;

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

import lombok.extern.java.Log;

/**
 * Converts legacy SolreVex {@link ParameterType} definitions to a {@link ConnectionSchema}.
 *
 * <p>This converter automatically maps ParameterType classes to equivalent schema formats:
 * <ul>
 *   <li>{@link ParameterTypePassword} → {@code "type":"string","format":"password"}</li>
 *   <li>{@link ParameterTypeOAuth} → {@code "type":"string","format":"oauth"}</li>
 *   <li>{@link ParameterTypeString} → {@code "type":"string"}</li>
 *   <li>{@link ParameterTypeBoolean} → {@code "type":"boolean"}</li>
 *   <li>{@link ParameterTypeCategory} → {@code "type":"string","enum":[...]}</li>
 * </ul>
 *
 */
@Log
public final class ParameterTypeSchemaConverter {

    private ParameterTypeSchemaConverter() {
        // utility class
    }

    /**
     * Converts a list of {@link ParameterType} instances into a {@link ConnectionSchema}.
     *
     * <p>Parameters are grouped according to the provided group map. Groups and parameters are
     * ordered by their declaration in {@code parametersByGroup}. Required parameters
     * (those with {@code optional == false}) are automatically added to each group's required list.
     *
     * @param parameterTypes  the list of parameter types to convert (must not be {@code null})
     * @param parametersByGroup  keys are group names (→ schema group keys), values are the parameter keys
     *                           (→ {@link ParameterType#getKey()}) belonging to that group, in display order
     * @param metadata schema metadata providing type id, namespace, title, description, and icon (must not be {@code null})
     * @return the generated schema
     */
    public static ConnectionSchema convert(
            List<ParameterType> parameterTypes,
            Map<String, List<String>> parametersByGroup,
            SchemaMetadata metadata) {
        // Index parameter types by their key for quick lookup
        Map<String, ParameterType> paramTypeMap = new LinkedHashMap<>();
        // A null list throws NullPointerException. With duplicate keys, the later parameter type
        // wins.
        for (ParameterType pt : parameterTypes) {
            paramTypeMap.put(pt.getKey(), pt);
        }

        final ConnectionSchema.ConnectionSchemaBuilder schemaBuilder = ConverterUtils.createSchemaShellBuilder(metadata);

        // Build groups
        for (Map.Entry<String, List<String>> entry : parametersByGroup.entrySet()) {
            // Groups follow the map's iteration order, so an ordered map gives a stable group
            // order. Parameter types not listed under any group are omitted.
            final String groupName = entry.getKey();
            final ConnectionSchemaGroup.ConnectionSchemaGroupBuilder groupBuilder = ConnectionSchemaGroup.builder()
                    .title(ConverterUtils.humanize(groupName)); // e.g., "warehouse" → "Warehouse"

            List<String> required = new ArrayList<>();

            for (String key : entry.getValue()) {
                ParameterType pt = paramTypeMap.get(key);
                // An unknown key is logged and skipped. The group is still emitted, even if it
                // ends up with no parameters.
                if (pt == null) {
                    log.warning(() -> "group '" + groupName + "' references unknown parameter '" + key + "'");
                    continue;
                }
                ConnectionSchemaParameter param = convertParameter(pt);
                groupBuilder.parameter(key, param);

                // Required status here comes from isOptional().
                if (!pt.isOptional()) {
                    required.add(key);
                }
            }

            if (!required.isEmpty()) {
                groupBuilder.required(required);
            }

            schemaBuilder.group(groupName, groupBuilder.build());
        }

        return schemaBuilder.build();
    }

    private static ConnectionSchemaParameter convertParameter(ParameterType pt) {
        final ConnectionSchemaScalarParameter.ConnectionSchemaScalarParameterBuilder builder = ConnectionSchemaScalarParameter.builder();

        builder.title(ConverterUtils.humanize(pt.getKey()));

        // There is no fallback text; a missing or empty description stays unset.
        String desc = pt.getDescription();
        if (desc != null && !desc.isEmpty()) {
            builder.description(desc);
        }

        ConverterUtils.applyParameterType(builder, pt);

        return builder.build();
    }



}
