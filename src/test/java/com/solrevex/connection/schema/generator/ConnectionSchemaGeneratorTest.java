/*
 * Tests ConnectionSchemaGenerator, which writes one schema-<id>.json file per provider. Providers
 * are given either as class names loaded through a class loader or as instances, with an optional
 * version that replaces each schema's own. Bad class names and ids that give the same file name
 * must fail.
 */
package com.solrevex.connection.schema.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solrevex.connection.schema.ConnectionSchemaMapper;
import com.solrevex.connection.schema.ConnectionSchemaProvider;
import com.solrevex.connection.schema.model.ConnectionSchema;
import com.solrevex.extension.yassos_connector.connection.YassosAccountHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConnectionSchemaGeneratorTest {

    /** A provider with a no-arg constructor, loaded by class name. */
    public static class VersionedProvider implements ConnectionSchemaProvider {

        @Override
        public ConnectionSchema getConnectionSchema() {
            // Carries its own version 1.0, so the tests can see whether the generator keeps it or
            // replaces it.
            return ConnectionSchema.builder().id("test:versioned").version("1.0").build();
        }
    }

    private static ConnectionSchema read(File dir, String id) throws IOException {
        // The file name turns the colon in an id into an underscore, so test:versioned gives
        // schema-test_versioned.json.
        return ConnectionSchemaMapper.fromJson(new File(dir, "schema-" + id + ".json"));
    }

    @Test
    void generatesByClassNames(@TempDir Path dir) throws IOException {
        File out = dir.resolve("out").toFile();
        // Mixes a connection handler class and a nested provider class, with version 2.0 given for
        // both; the returned count is the number of files written.
        int count = ConnectionSchemaGenerator.generate(
                List.of(YassosAccountHandler.class.getName(), VersionedProvider.class.getName()),
                getClass().getClassLoader(), out, "2.0");

        assertEquals(2, count);
        ConnectionSchema yassos = read(out, "yassos_connector_yassos");
        // Only the properties are compared, because the generator sets version and generatedAt.
        assertEquals(YassosAccountHandler.INSTANCE.getConnectionSchema().getProperties(), yassos.getProperties());
        assertEquals("2.0", yassos.getVersion());
        // generatedAt ends with ", v" and a version, which is unknown in this test run.
        assertTrue(yassos.getGeneratedAt().endsWith(", vunknown"), yassos.getGeneratedAt());
        assertEquals("2.0", read(out, "test_versioned").getVersion());
    }

    @Test
    void generatesByProvidersKeepingOrReplacingTheVersion(@TempDir Path dir) throws IOException {
        File kept = dir.resolve("kept").toFile();
        File replaced = dir.resolve("replaced").toFile();
        // Without a version argument the schema keeps its own version; with one, that version is
        // replaced.
        ConnectionSchemaGenerator.generate(List.of(new VersionedProvider()), kept);
        ConnectionSchemaGenerator.generate(List.of(new VersionedProvider()), replaced, "3.0");

        ConnectionSchema schema = read(kept, "test_versioned");
        assertEquals("1.0", schema.getVersion());
        // generatedAt is an ISO-8601 UTC timestamp in whole seconds, followed by a comma, a space,
        // v and a version.
        assertTrue(schema.getGeneratedAt().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ, v.+"), schema.getGeneratedAt());
        assertEquals("3.0", read(replaced, "test_versioned").getVersion());
    }

    @Test
    void badClassNameFailsBeforeAnyFileIsWritten(@TempDir Path dir) {
        File out = dir.resolve("out").toFile();
        // The second name does not exist, and the failure must come before the file for the first
        // class is written.
        assertThrows(IllegalArgumentException.class, () -> ConnectionSchemaGenerator.generate(
                List.of(VersionedProvider.class.getName(), "com.example.Missing"), getClass().getClassLoader(), out, null));
        // A class that is not a ConnectionSchemaProvider is refused in the same way.
        assertThrows(IllegalArgumentException.class, () -> ConnectionSchemaGenerator.generate(
                List.of(String.class.getName()), getClass().getClassLoader(), out, null));
        // Neither call created the output directory.
        assertFalse(out.exists());
    }

    @Test
    void idsGivingOneFileNameFail(@TempDir Path dir) {
        List<ConnectionSchemaProvider> providers = List.of(
                () -> ConnectionSchema.builder().id("a:b").build(),
                () -> ConnectionSchema.builder().id("a_b").build());
        // a:b and a_b both map to schema-a_b.json, so the clash fails with an IOException that
        // names the file.
        IOException e = assertThrows(IOException.class, () -> ConnectionSchemaGenerator.generate(providers, dir.toFile()));
        assertTrue(e.getMessage().contains("schema-a_b.json"), e.getMessage());
    }
}
