package com.solrevex.connection.schema.generator;

/**
 * Metadata fields that populate the top-level fields of every generated {@link com.solrevex.connection.schema.model.ConnectionSchema}.
 *
 * <p>Every {@link com.solrevex.connection.schema.ConnectionSchemaProvider} implementation is
 * expected to expose its schema metadata (type id, namespace, title, description, icon) via the getConnectionSchema()
 * method.
 *
 * @param typeId short connection type identifier, used in the schema {@code id} after the namespace and thereby in
 *               generated file names
 * @param namespace schema namespace (e.g., {@code "solrevex"}, {@code "community"})
 * @param title human-readable schema title
 * @param description human-readable schema description
 * @param icon icon identifier (e.g., {@code "snowflake"}); may be {@code null}
 */
public record SchemaMetadata(
        String typeId,
        String namespace,
        String title,
        String description,
        String icon
) {
}
