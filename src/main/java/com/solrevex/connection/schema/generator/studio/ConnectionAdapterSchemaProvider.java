package com.solrevex.connection.schema.generator.studio;

import com.solrevex.connection.schema.ConnectionSchemaProvider;
import com.solrevex.connection.schema.generator.SchemaMetadata;
import com.solrevex.connection.schema.model.ConnectionSchema;
import com.solrevex.parameter.ParameterHandler;
import com.solrevex.parameter.ParameterType;

import java.util.List;
import java.util.Map;

/**
 * Abstract base class that generates connection schemas from existing SolreVex {@link ParameterType}
 * definitions, bridging legacy Studio connector definitions into the new connection-configuration module.
 *
 * <p>Subclasses declare which parameters belong to which schema group ({@link #parametersByGroup()}),
 * provide schema metadata ({@link #getSchemaMetadata()}), and supply the raw parameter types
 * ({@link #getParameterTypes(ParameterHandler)}). The generic conversion logic is implemented here.
 */
public abstract class ConnectionAdapterSchemaProvider implements ConnectionSchemaProvider {

    /**
     * Schema metadata for this provider (type id, namespace, title, description, icon).
     *
     * @return schema metadata; must not be {@code null}
     */
    protected abstract SchemaMetadata getSchemaMetadata();

    /**
     * Creates the parameter types used by this connector, configured with the given parameter handler.
     *
     * @param pHandler parameter handler to associate with the created parameter types; must not be {@code null}
     * @return the list of parameter types; must not be {@code null}
     */
    protected abstract List<ParameterType> getParameterTypes(ParameterHandler pHandler);

    /**
     * Declares which parameters belong to which schema group.
     *
     * <p>Keys are group names (the map keys of {@link ConnectionSchema#getProperties()}). Values are the
     * parameter keys (as returned by {@link ParameterType#getKey()}) that belong to that group, in
     * display order.
     *
     * @return ordered map of group name to parameter keys; must not be {@code null}
     */
    protected abstract Map<String, List<String>> parametersByGroup();

    /**
     * Final, so every subclass produces its schema through the same conversion. Each call creates
     * a new StubParameterHandler and rebuilds the schema from scratch; nothing is cached.
     * Parameter types not listed in parametersByGroup() are left out of the result. Listed keys
     * with no matching parameter type are logged and skipped.
     */
    @Override
    public final ConnectionSchema getConnectionSchema() {
        StubParameterHandler stub = new StubParameterHandler();
        // Parameter types are matched to group entries by ParameterType.getKey(), so those keys
        // must equal the strings in parametersByGroup().
        List<ParameterType> params = getParameterTypes(stub);
        Map<String, List<String>> groups = parametersByGroup();
        SchemaMetadata meta = getSchemaMetadata();
        return ParameterTypeSchemaConverter.convert(params, groups, meta);
    }

}
