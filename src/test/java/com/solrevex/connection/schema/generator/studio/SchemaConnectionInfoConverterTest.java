/*
 * Tests SchemaConnectionInfoConverter, which builds a connection from a schema. The name is passed
 * in, the type and description come from the schema, each group becomes a key in schema order, and
 * each schema parameter becomes a parameter holding its default.
 */
package com.solrevex.connection.schema.generator.studio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solrevex.connection.configuration.ConnectionConfiguration;
import com.solrevex.connection.schema.model.ConnectionSchema;
import com.solrevex.connection.schema.model.ConnectionSchemaArrayParameter;
import com.solrevex.connection.schema.model.ConnectionSchemaGroup;
import com.solrevex.connection.schema.model.ConnectionSchemaScalarParameter;

import java.util.List;

import org.junit.jupiter.api.Test;

class SchemaConnectionInfoConverterTest {

    @Test
    void createsConnectionFromSchema() {
        // host has no type and the array has no default, to check that both are still created.
        ConnectionSchema schema = ConnectionSchema.builder()
                .id("solrevex:db")
                .description("A database")
                .group("server", ConnectionSchemaGroup.builder()
                        .parameter("host", ConnectionSchemaScalarParameter.builder().defaultValue("localhost").build())
                        .parameter("ssl", ConnectionSchemaScalarParameter.builder().type("boolean").defaultValue(false).build())
                        .parameter("hosts", ConnectionSchemaArrayParameter.builder().type("array").build())
                        .build())
                .group("auth", ConnectionSchemaGroup.builder()
                        .parameter("password", ConnectionSchemaScalarParameter.builder().format("password").build())
                        .parameter("token", ConnectionSchemaScalarParameter.builder().format("oauth").build())
                        .build())
                .build();

        // The name passed in becomes the configuration's name.
        ConnectionConfiguration configuration = SchemaConnectionInfoConverter.convert("my-db", schema).getConfiguration();

        assertEquals("my-db", configuration.getName());
        assertEquals("solrevex:db", configuration.getType());
        assertEquals("A database", configuration.getDescription());
        // Keys keep the schema's group order.
        assertEquals(List.of("server", "auth"), configuration.getKeys().stream().map(g -> g.getGroup()).toList());
        // Parameters are looked up as group.name.
        assertEquals("localhost", configuration.getParameter("server.host").getValue());
        // A boolean default comes back as the string false.
        assertEquals("false", configuration.getParameter("server.ssl").getValue());
        // The array parameter exists but holds no value.
        assertNull(configuration.getParameter("server.hosts").getValue());
        // Format password marks the parameter as encrypted; format oauth does not.
        assertTrue(configuration.getParameter("auth.password").isEncrypted());
        assertFalse(configuration.getParameter("auth.token").isEncrypted());
    }
}
