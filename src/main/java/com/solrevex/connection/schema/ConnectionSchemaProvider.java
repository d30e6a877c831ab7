package com.solrevex.connection.schema;

import com.solrevex.connection.schema.model.ConnectionSchema;

/**
 * Provider interface for configuration schema definitions.
 *
 * <p>Implementations surface their connection schema, which is used for rendering the connection-creation UI.
 *
 * @see ConnectionSchema
 */
public interface ConnectionSchemaProvider {

    /**
     * Returns the connection schema (id, metadata, and grouped parameter definitions) for this configuration adapter.
     *
     * @return the connection schema for this adapter
     */
    ConnectionSchema getConnectionSchema();

}
