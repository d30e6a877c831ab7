/*
 * Tests ConnectionInfoSchemaConverter, which builds a schema from an existing connection. Keys
 * become groups and values become parameters, either guessed from the connection alone or refined
 * by parameter types matched by name.
 */
package com.solrevex.connection.schema.generator.studio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solrevex.connection.ConnectionInformation;
import com.solrevex.connection.ConnectionInformationBuilder;
import com.solrevex.connection.configuration.ConfigurationParameter;
import com.solrevex.connection.configuration.ConnectionConfigurationBuilder;
import com.solrevex.connection.schema.generator.SchemaMetadata;
import com.solrevex.connection.schema.model.ConnectionSchema;
import com.solrevex.connection.schema.model.ConnectionSchemaGroup;
import com.solrevex.connection.schema.model.ConnectionSchemaScalarParameter;
import com.solrevex.connection.util.ParameterUtility;
import com.solrevex.parameter.ParameterType;
import com.solrevex.parameter.ParameterTypeCategory;

import java.util.List;

import org.junit.jupiter.api.Test;

class ConnectionInfoSchemaConverterTest {

    /**
     * Only the id parts and the title are set; the last two arguments are null.
     */
    private static final SchemaMetadata METADATA = new SchemaMetadata("db", "solrevex", "Database", null, null);

    private static ConnectionInformation connection() {
        // schema_name has no value and is disabled; the guessed result leaves it out of the
        // required list and gives it no default.
        ConfigurationParameter optional = ParameterUtility.getCPBuilder("schema_name", false).build();
        optional.setEnabled(false);
        return new ConnectionInformationBuilder(new ConnectionConfigurationBuilder("my-db", "solrevex:db")
                .withKeys("server", List.of(
                        ParameterUtility.getCPBuilder("host_name", false).withValue("db.local").build(),
                        ParameterUtility.getCPBuilder("password", true).withValue("secret").build(),
                        optional))
                .build()).build();
    }

    @Test
    void convertsByHeuristics() {
        // Without parameter types, each parameter is a string titled and described by its name; a
        // value becomes the default, except on the parameter built with true, which gets format
        // password instead.
        ConnectionSchema schema = ConnectionInfoSchemaConverter.convert(connection(), METADATA);

        assertEquals("solrevex:db", schema.getId());
        ConnectionSchemaGroup server = schema.getProperties().get("server");
        assertEquals("Server", server.getTitle());
        assertEquals(List.of("host_name", "password"), server.getRequired());
        assertEquals(ConnectionSchemaScalarParameter.builder().title("Host Name").description("Host Name").type("string")
                .defaultValue("db.local").build(), server.getProperties().get("host_name"));
        assertEquals(ConnectionSchemaScalarParameter.builder().title("Password").description("Password").type("string")
                .format("password").build(), server.getProperties().get("password"));
        assertEquals(ConnectionSchemaScalarParameter.builder().title("Schema Name").description("Schema Name")
                .type("string").build(), server.getProperties().get("schema_name"));
    }

    @Test
    void convertsWithParameterTypes() {
        // A category type matched by name adds its options as enum values and its first option as
        // default, in place of the stored value db.local.
        ParameterType host = new ParameterTypeCategory("host_name", null, new String[] {"a", "b"}, 0);
        // A non-optional type makes schema_name required and lends it its description; with no
        // options it adds no enum or default.
        ParameterType schemaName = new ParameterTypeCategory("schema_name", "The schema", new String[0], 0);
        schemaName.setOptional(false);

        ConnectionSchema schema = ConnectionInfoSchemaConverter.convert(connection(), METADATA, List.of(host, schemaName));

        ConnectionSchemaGroup server = schema.getProperties().get("server");
        // host_name leaves the required list because its type is optional, while password, with no
        // matching type, stays required.
        assertEquals(List.of("password", "schema_name"), server.getRequired());
        assertEquals(ConnectionSchemaScalarParameter.builder().title("Host Name").description("Host Name").type("string")
                .enumValues(List.of("a", "b")).defaultValue("a").build(), server.getProperties().get("host_name"));
        assertEquals(ConnectionSchemaScalarParameter.builder().title("Schema Name").description("The schema")
                .type("string").build(), server.getProperties().get("schema_name"));
    }
}
