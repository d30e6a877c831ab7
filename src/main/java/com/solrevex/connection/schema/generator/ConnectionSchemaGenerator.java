package com.solrevex.connection.schema.generator;

import com.solrevex.connection.schema.ConnectionSchemaMapper;
import com.solrevex.connection.schema.ConnectionSchemaProvider;
import com.solrevex.connection.schema.ConnectionSchemaVersion;
import com.solrevex.connection.schema.model.ConnectionSchema;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import lombok.extern.java.Log;

/**
 * Produces JSON schema files from {@link ConnectionSchemaProvider} implementations.
 *
 * <p>Each provider is required to expose its schema metadata (type id, namespace, title, description, icon) via the
 * {@link ConnectionSchemaProvider#getConnectionSchema()} method, so no metadata parameter is needed here.
 *
 * <p>Three entry points are available:
 * <ul>
 *   <li>{@link #generate(List, ClassLoader, File, String)} — class names + classloader, with an extension version</li>
 *   <li>{@link #generate(Iterable, File)} — pre-instantiated providers</li>
 *   <li>{@link #generate(Iterable, File, String)} — pre-instantiated providers with an extension version</li>
 * </ul>
 *
 * <p>Generated filenames follow the convention {@code schema-<id>.json}, with any characters not
 * in {@code [a-zA-Z0-9_\-.]} replaced by {@code _}.
 */
@Log
public final class ConnectionSchemaGenerator {

    private ConnectionSchemaGenerator() {
        // utility class
    }

    /**
     * Generates schema files from fully-qualified provider class names, loaded through the given classloader.
     *
     * @param providerClassNames fully-qualified {@link ConnectionSchemaProvider} class names
     * @param classLoader resolves provider classes
     * @param outputDir directory to write JSON files into (created if absent)
     * @param extensionVersion extension version stamped onto every schema, or {@code null} to keep
     *         the version returned by the provider
     * @return number of schema files written
     * @throws IOException if the output directory cannot be created or a file cannot be written
     * @throws IllegalArgumentException if a class is not found, does not implement
     *         {@link ConnectionSchemaProvider}, or cannot be instantiated
     */
    public static int generate(
            List<String> providerClassNames,
            ClassLoader classLoader,
            File outputDir,
            String extensionVersion) throws IOException {
        Objects.requireNonNull(providerClassNames, "providerClassNames");
        Objects.requireNonNull(classLoader, "classLoader");
        Objects.requireNonNull(outputDir, "outputDir");
        // All providers are instantiated before the output directory is touched. One bad class
        // name fails the call before any file is written.
        List<ConnectionSchemaProvider> providers = loadProviders(providerClassNames, classLoader);
        return generate(providers, outputDir, extensionVersion);
    }

    /**
     * Generates schema files from pre-instantiated providers.
     *
     * @param providers schema providers to process; each must expose non-null metadata via
     *         {@link ConnectionSchemaProvider#getConnectionSchema()}
     * @param outputDir directory to write JSON files into (created if absent)
     * @return number of schema files written
     * @throws IOException if the output directory cannot be created, a schema id collides after filename
     *         sanitization, or a file cannot be written
     */
    public static int generate(
            Iterable<ConnectionSchemaProvider> providers,
            File outputDir) throws IOException {
        Objects.requireNonNull(providers, "providers");
        Objects.requireNonNull(outputDir, "outputDir");
        return generate(providers, outputDir, null);
    }

    /**
     * Generates schema files from pre-instantiated providers, applying an optional extension version.
     *
     * <p>When {@code extensionVersion} is supplied and not empty it replaces the {@code version} field that each
     * provider returns via {@link ConnectionSchemaProvider#getConnectionSchema()}.
     *
     * @param providers schema providers to process; each must expose non-null metadata via
     *         {@link ConnectionSchemaProvider#getConnectionSchema()}
     * @param outputDir directory to write JSON files into (created if absent)
     * @param extensionVersion extension version stamped onto every schema, or {@code null} to keep
     *         the version returned by the provider
     * @return number of schema files written
     * @throws IOException if the output directory cannot be created, a schema id collides after filename
     *         sanitization, or a file cannot be written
     */
    public static int generate(
            Iterable<ConnectionSchemaProvider> providers,
            File outputDir,
            String extensionVersion) throws IOException {
        Objects.requireNonNull(providers, "providers");
        Objects.requireNonNull(outputDir, "outputDir");
        // The exists() check comes first because mkdirs() returns false for a directory that
        // already exists. If the path exists as a regular file, no error is raised here, and
        // writing the first schema fails instead.
        if (!outputDir.exists() && !outputDir.mkdirs()) {
            throw new IOException(String.format("Failed to create output directory: '%s'.", outputDir));
        }

        // Collects sanitized names to catch ids that differ but map to the same file. For example,
        // "a:b" and "a_b" both give schema-a_b.json. On a collision the IOException is thrown
        // before that file is written, and files written for earlier providers stay on disk.
        Set<String> seenFileNames = new HashSet<>();
        int count = 0;
        for (ConnectionSchemaProvider provider : providers) {
            final ConnectionSchema baseSchema = provider.getConnectionSchema();
            // The timestamp is taken per provider and truncated to whole seconds. The text reads
            // "<instant>, v<library version>", and the version part is "unknown" when the manifest
            // has none.
            final String generatedAt = String.format("%s, v%s", Instant.now().truncatedTo(ChronoUnit.SECONDS),
                    ConnectionSchemaVersion.get());

            // toBuilder() starts from a copy, so the provider's own schema object keeps its
            // original generatedAt and version.
            ConnectionSchema.ConnectionSchemaBuilder schemaBuilder = baseSchema
                    .toBuilder()
                    .generatedAt(generatedAt);

            // An empty string is handled like null, so the provider's version is kept.
            if (extensionVersion != null && !extensionVersion.isEmpty()) {
                schemaBuilder.version(extensionVersion);
            }

            ConnectionSchema schema = schemaBuilder.build();

            final String filename = getSchemaFileName(schema);
            if (!seenFileNames.add(filename)) {
                throw new IOException(String.format(
                        "Schema file name collision: '%s'. Ensure all schema IDs are unique and do not normalize to the same file name. Schema ID: '%s'.",
                        filename, schema.getId()));
            }

            File outputFile = new File(outputDir, filename);
            String json = ConnectionSchemaMapper.toPrettyJson(schema);
            // Writes UTF-8 and replaces any existing file with the same name in outputDir.
            Files.writeString(outputFile.toPath(), json);
            log.info(String.format("Generated: '%s'.", outputFile.getAbsolutePath()));
            count++;
        }
        // Equals the number of providers processed. An empty provider list returns 0 and leaves
        // only the created directory.
        return count;
    }

    private static String getSchemaFileName(final ConnectionSchema schema) {
        // Every character other than a letter, digit, "_", "-" or "." becomes "_". For example,
        // "solrevex:snowflake" gives schema-solrevex_snowflake.json. A null id throws
        // NullPointerException here.
        String safeName = schema.getId().replaceAll("[^a-zA-Z0-9_\\-.]", "_");
        return "schema-" + safeName + ".json";
    }

    /**
     * Keeps the order of classNames. The first failing name aborts the whole list.
     */
    static List<ConnectionSchemaProvider> loadProviders(List<String> classNames, ClassLoader classLoader) {
        final List<ConnectionSchemaProvider> providers = new ArrayList<>();
        for (String className : classNames) {
            providers.add(loadProvider(className, classLoader));
        }
        return providers;
    }

    static ConnectionSchemaProvider loadProvider(String className, ClassLoader classLoader) {
        try {
            final Class<?> cls = classLoader.loadClass(className);
            // Enums must expose a public INSTANCE constant, since getField finds only public
            // fields. Other classes need an accessible no-arg constructor; otherwise
            // IllegalAccessException or NoSuchMethodException is thrown.
            final Object instance = cls.isEnum()
                    ? cls.getField("INSTANCE").get(null)
                    : cls.getDeclaredConstructor().newInstance();
            // A class that does not implement ConnectionSchemaProvider fails at this cast. The
            // ClassCastException is rethrown as IllegalArgumentException below.
            return (ConnectionSchemaProvider) instance;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException(String.format(
                    "Could not load or instantiate ConnectionSchemaProvider '%s'. Ensure the class exists, implements ConnectionSchemaProvider, and is either a concrete class with a public no-arg constructor or an enum with an 'INSTANCE' constant.",
                    className), e);
        }
    }

}
