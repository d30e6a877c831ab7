/*
 * Tests ConnectionSchemaMapper by writing a schema that holds scalar, enum, dependent and array
 * parameters to JSON and reading it back from a string, a file and a stream. It also checks that
 * the parameter class is chosen by type, that unknown properties are skipped and that null input
 * is refused.
 */
package com.solrevex.connection.schema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solrevex.connection.schema.model.ConnectionSchema;
import com.solrevex.connection.schema.model.ConnectionSchemaArrayItems;
import com.solrevex.connection.schema.model.ConnectionSchemaArrayParameter;
import com.solrevex.connection.schema.model.ConnectionSchemaGroup;
import com.solrevex.connection.schema.model.ConnectionSchemaParameterDependency;
import com.solrevex.connection.schema.model.ConnectionSchemaScalarParameter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConnectionSchemaMapperTest {

    /**
     * Covers every parameter kind: a boolean default, a string enum that depends on ssl, and an
     * array whose items hold one string field; mode is the only required name.
     */
    private static final ConnectionSchema SCHEMA = ConnectionSchema.builder()
            .id("ns:type")
            .title("Type")
            .group("basic", ConnectionSchemaGroup.builder()
                    .title("Basic")
                    .parameter("ssl", ConnectionSchemaScalarParameter.builder().type("boolean").defaultValue(true).build())
                    .parameter("mode", ConnectionSchemaScalarParameter.builder()
                            .type("string")
                            .defaultValue("a")
                            .enumValues(List.of("a", "b"))
                            .dependsOn(ConnectionSchemaParameterDependency.builder()
                                    .parameter("ssl").condition("boolean_equals").values(List.of("true")).build())
                            .build())
                    .parameter("hosts", ConnectionSchemaArrayParameter.builder()
                            .type("array")
                            .items(ConnectionSchemaArrayItems.builder()
                                    .property("host", ConnectionSchemaScalarParameter.builder().type("string").build())
                                    .build())
                            .build())
                    .required(List.of("mode"))
                    .build())
            .build();

    @Test
    void writesAndReadsBackFromEverySource(@TempDir Path dir) throws Exception {
        // The compact form fits on one line and writes defaultValue and enumValues under their
        // JSON names default and enum.
        String json = ConnectionSchemaMapper.toJson(SCHEMA);
        assertFalse(json.contains("\n"));
        assertTrue(json.contains("\"default\":true") && json.contains("\"enum\":[\"a\",\"b\"]"), json);

        String pretty = ConnectionSchemaMapper.toPrettyJson(SCHEMA);
        // The pretty form indents by four spaces, puts a space after each colon and starts with
        // the id field.
        assertTrue(pretty.startsWith("{\n    \"id\": \"ns:type\",\n"), pretty);

        File file = dir.resolve("schema.json").toFile();
        // The file holds the pretty form, so reading it also shows that whitespace does not change
        // what is read.
        Files.writeString(file.toPath(), pretty);
        // Lombok value equality compares every field, so any lost or changed property fails these
        // checks.
        assertEquals(SCHEMA, ConnectionSchemaMapper.fromJson(json));
        assertEquals(SCHEMA, ConnectionSchemaMapper.fromJson(file));
        assertEquals(SCHEMA, ConnectionSchemaMapper.fromJson(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    void readsParameterClassByTypeAndIgnoresUnknownProperties() throws Exception {
        // Unknown extra properties sit at schema, group and parameter level, and plain has no type
        // at all.
        ConnectionSchema schema = ConnectionSchemaMapper.fromJson("{\"id\":\"x\",\"extra\":1,\"properties\":{\"g\":{\"extra\":2,"
                + "\"properties\":{\"list\":{\"type\":\"array\",\"extra\":3},\"plain\":{\"title\":\"P\"},"
                + "\"flag\":{\"type\":\"boolean\",\"default\":false}}}}}");

        ConnectionSchemaGroup group = schema.getProperties().get("g");
        // A type of array selects the array class; a parameter with no type falls back to the
        // scalar class.
        assertInstanceOf(ConnectionSchemaArrayParameter.class, group.getProperties().get("list"));
        assertInstanceOf(ConnectionSchemaScalarParameter.class, group.getProperties().get("plain"));
        ConnectionSchemaScalarParameter flag = (ConnectionSchemaScalarParameter) group.getProperties().get("flag");
        assertEquals("boolean", flag.getType());
        // The boolean default comes back as Boolean false, not as the string false.
        assertEquals(false, flag.getDefaultValue());
    }

    @Test
    void refusesNull() {
        // Reading null fails at once, with a message that names the json argument.
        NullPointerException e = assertThrows(NullPointerException.class, () -> ConnectionSchemaMapper.fromJson((String) null));
        assertEquals("json must not be null", e.getMessage());
        // Writing null also throws NullPointerException; its message is not checked here.
        assertThrows(NullPointerException.class, () -> ConnectionSchemaMapper.toJson(null));
    }
}
