package com.solrevex.connection.schema.generator.studio;

import com.solrevex.connection.schema.generator.SchemaMetadata;
import com.solrevex.connection.schema.model.ConnectionSchema;
import com.solrevex.connection.schema.model.ConnectionSchemaParameterDependency;
import com.solrevex.connection.schema.model.ConnectionSchemaScalarParameter;
import com.solrevex.parameter.ParameterType;
import com.solrevex.parameter.ParameterTypeBoolean;
import com.solrevex.parameter.ParameterTypeCategory;
import com.solrevex.parameter.ParameterTypeOAuth;
import com.solrevex.parameter.ParameterTypePassword;
import com.solrevex.parameter.ParameterTypeString;
import com.solrevex.parameter.conditions.BooleanParameterCondition;
import com.solrevex.parameter.conditions.EqualStringCondition;
import com.solrevex.parameter.conditions.ParameterCondition;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;

import lombok.extern.java.Log;

/**
 * Shared helper methods used by the connection-schema converters.
 *
 * <ul>
 *   <li>{@link ParameterTypeSchemaConverter} — ParameterType → ConnectionSchema</li>
 *   <li>{@link ConnectionInfoSchemaConverter} — ConnectionInfo → ConnectionSchema</li>
 * </ul>
 */
@Log
public final class ConverterUtils {

    private ConverterUtils() {
        // utility class
    }

    /**
     * The id is "<namespace>:<typeId>", so namespace "solrevex" and typeId "snowflake" give
     * "solrevex:snowflake". A null part appears as the text "null" through string concatenation.
     */
    static ConnectionSchema.ConnectionSchemaBuilder createSchemaShellBuilder(SchemaMetadata metadata) {
        return ConnectionSchema.builder()
                .id(metadata.namespace() + ":" + metadata.typeId())
                .title(metadata.title())
                .description(metadata.description())
                .icon(metadata.icon());
    }

    static void applyParameterType(
            ConnectionSchemaScalarParameter.ConnectionSchemaScalarParameterBuilder builder,
            ParameterType pt) {
        // format / type
        if (pt instanceof ParameterTypeOAuth) {
            builder.type("string");
            builder.format("oauth");
        } else if (pt instanceof ParameterTypePassword) {
            builder.type("string");
            builder.format("password");
        } else if (pt instanceof ParameterTypeBoolean) {
            builder.type("boolean");
            applyDefault(builder, pt);
        } else if (pt instanceof ParameterTypeCategory) {
            ParameterTypeCategory cat = (ParameterTypeCategory) pt;
            builder.type("string");
            String[] values = cat.getValues();
            // Null or empty category values leave enumValues unset. The type is still string.
            if (values != null && values.length > 0) {
                builder.enumValues(Arrays.asList(values));
            }
            applyDefault(builder, pt);
        } else if (pt instanceof ParameterTypeString) {
            builder.type("string");
            applyDefault(builder, pt);
        } else {
            // Default — unsupported parameter type is treated as string
            builder.type("string");
        }

        // parameter dependencies (reverse-engineer from ParameterCondition)
        Collection<ParameterCondition> conditions = pt.getDependencyConditions();
        // Runs for every branch above, including the fallback string type.
        if (conditions != null) {
            for (ParameterCondition condition : conditions) {
                ConnectionSchemaParameterDependency dep = extractDependency(condition);
                if (dep != null) {
                    builder.dependsOn(dep);
                    break; // only the first supported dependency is used
                }
            }
        }
    }

    /**
     * Reverse-engineers a {@link ConnectionSchemaParameterDependency} from a {@link ParameterCondition} using
     * {@code instanceof} checks for known condition types and reflection for private fields.
     *
     * <p>Currently supports:
     * <ul>
     *   <li>{@link BooleanParameterCondition} → {@code boolean_equals}</li>
     *   <li>{@link EqualStringCondition} → {@code equals}</li>
     * </ul>
     *
     * @return the dependency, or {@code null} if the condition type is unsupported or cannot be
     *         reverse-engineered
     */
    @SuppressWarnings("unchecked")
    private static ConnectionSchemaParameterDependency extractDependency(ParameterCondition condition) {
        // A condition without a controlling parameter name yields no dependency.
        String param = condition.getConditionParameter();
        if (param == null || param.isEmpty()) {
            return null;
        }

        if (condition instanceof BooleanParameterCondition) {
            // Reads the field by its name through reflection. If the field is missing, a warning
            // is logged, null comes back, and the dependency is dropped instead of failing the
            // conversion.
            Boolean value = getPrivateField(condition, "conditionValue");
            if (value == null) {
                return null;
            }
            // The Boolean is stored as its text form, "true" or "false".
            return ConnectionSchemaParameterDependency.builder()
                    .parameter(param)
                    .condition("boolean_equals")
                    .values(List.of(String.valueOf(value)))
                    .build();
        }

        if (condition instanceof EqualStringCondition) {
            String[] values = getPrivateField(condition, "types");
            if (values == null) {
                return null;
            }
            return ConnectionSchemaParameterDependency.builder()
                    .parameter(param)
                    .condition("equals")
                    .values(Arrays.asList(values))
                    .build();
        }

        // Unknown condition types are only logged. The caller then moves on to the next condition.
        log.log(Level.WARNING, "Unsupported condition type: {0}", condition.getClass().getName());
        return null;
    }

    /**
     * getDeclaredField searches only the runtime class itself, not its superclasses. A subclass of
     * a supported condition that inherits the field therefore returns null.
     */
    @SuppressWarnings("unchecked")
    private static <T> T getPrivateField(Object obj, String fieldName) {
        try {
            final Field field = obj.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return (T)field.get(obj);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            log.log(Level.WARNING, "Cannot read field {0} from {1}: {2}",
                    new Object[]{fieldName, obj.getClass().getName(), e.getMessage()});
            return null;
        }
    }

    /**
     * Converts a snake_case parameter key to a human-readable title.
     * For example: {@code warehouse_size} → {@code "Warehouse Size"},
     * {@code data_storage_type} → {@code "Data Storage Type"}.
     *
     * @param key the snake_case key
     * @return a capitalized, space-separated string
     */
    static String humanize(String key) {
        // Null and empty keys are returned unchanged.
        if (key == null || key.isEmpty()) {
            return key;
        }
        final StringBuilder sb = new StringBuilder();
        // Empty segments from leading, trailing or repeated underscores are dropped, so "_a__b_"
        // becomes "A B". Only the first letter of each word is uppercased, so "ssl_URL" becomes
        // "Ssl URL".
        for (String word : key.split("_")) {
            if (!word.isEmpty()) {
                if (!sb.isEmpty()) {
                    sb.append(' ');
                }
                sb.append(Character.toUpperCase(word.charAt(0)));
                sb.append(word.substring(1));
            }
        }
        return sb.toString();
    }

    private static void applyDefault(
            ConnectionSchemaScalarParameter.ConnectionSchemaScalarParameterBuilder builder,
            ParameterType pt) {
        String def = pt.getDefaultValueAsString();
        // An empty default string sets no default.
        if (def != null && !def.isEmpty()) {
            // Boolean defaults are stored as a Boolean value, and any text other than "true"
            // (case-insensitive) parses to false. All other defaults stay strings.
            if (pt instanceof ParameterTypeBoolean) {
                builder.defaultValue(Boolean.parseBoolean(def));
            } else {
                builder.defaultValue(def);
            }
        }
    }

}
