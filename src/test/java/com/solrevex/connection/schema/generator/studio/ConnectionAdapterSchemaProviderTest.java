/*
 * Tests ConnectionAdapterSchemaProvider, which turns a connector's parameter types into a
 * connection schema. The metadata gives the id, and parametersByGroup sets the order of groups and
 * parameters. Each parameter type maps to a scalar parameter with a title, type, format, default,
 * enum values, dependency and required flag.
 */
package com.solrevex.connection.schema.generator.studio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.solrevex.connection.schema.generator.SchemaMetadata;
import com.solrevex.connection.schema.model.ConnectionSchema;
import com.solrevex.connection.schema.model.ConnectionSchemaGroup;
import com.solrevex.connection.schema.model.ConnectionSchemaParameterDependency;
import com.solrevex.connection.schema.model.ConnectionSchemaScalarParameter;
import com.solrevex.parameter.ParameterHandler;
import com.solrevex.parameter.ParameterType;
import com.solrevex.parameter.ParameterTypeBoolean;
import com.solrevex.parameter.ParameterTypeCategory;
import com.solrevex.parameter.ParameterTypeOAuth;
import com.solrevex.parameter.ParameterTypePassword;
import com.solrevex.parameter.ParameterTypeString;
import com.solrevex.parameter.conditions.BooleanParameterCondition;
import com.solrevex.parameter.conditions.EqualStringCondition;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ConnectionAdapterSchemaProviderTest {

    /** Plays a legacy connector with its parameter types. */
    static class LegacyConnector extends ConnectionAdapterSchemaProvider {

        @Override
        protected SchemaMetadata getSchemaMetadata() {
            // The id becomes solrevex:legacy: the second argument, a colon, then the first.
            return new SchemaMetadata("legacy", "solrevex", "Legacy", "A legacy connector", "legacy");
        }

        @Override
        protected List<ParameterType> getParameterTypes(ParameterHandler pHandler) {
            ParameterType host = new ParameterTypeString("host_name", "The host", "localhost");
            // host_name and password are made not optional, so they alone appear in the required
            // lists.
            host.setOptional(false);
            // A null description gives a parameter with no description, not one copied from the
            // title.
            ParameterType ssl = new ParameterTypeBoolean("use_ssl", null, true);
            // An empty description is dropped as well, and default index 1 selects lax as the
            // default value.
            ParameterType mode = new ParameterTypeCategory("ssl_mode", "", new String[] {"strict", "lax"}, 1);
            // The boolean condition becomes a dependency on use_ssl with condition boolean_equals
            // and values [true].
            mode.registerDependencyCondition(new BooleanParameterCondition(pHandler, "use_ssl", true));
            ParameterType password = new ParameterTypePassword("password", "The password");
            password.setOptional(false);
            ParameterType token = new ParameterTypeOAuth("token", "The token");
            // String equality with two values becomes condition equals, listing both values.
            token.registerDependencyCondition(new EqualStringCondition(pHandler, "ssl_mode", "strict", "lax"));
            return List.of(host, ssl, mode, password, token);
        }

        @Override
        protected Map<String, List<String>> parametersByGroup() {
            Map<String, List<String>> groups = new LinkedHashMap<>();
            // missing names no parameter type and is skipped; the insertion order of this map sets
            // the order of groups and parameters.
            groups.put("server_settings", List.of("host_name", "use_ssl", "ssl_mode", "missing"));
            groups.put("auth", List.of("password", "token"));
            return groups;
        }
    }

    @Test
    void convertsLegacyParameterTypes() {
        ConnectionSchema schema = new LegacyConnector().getConnectionSchema();

        assertEquals("solrevex:legacy", schema.getId());
        // Groups keep the order that parametersByGroup gave them.
        assertEquals(List.of("server_settings", "auth"), List.copyOf(schema.getProperties().keySet()));
        ConnectionSchemaGroup server = schema.getProperties().get("server_settings");
        // Titles come from names, with underscores turned into spaces and each word capitalised,
        // so server_settings gives Server Settings.
        assertEquals("Server Settings", server.getTitle());
        assertEquals(List.of("host_name", "use_ssl", "ssl_mode"), List.copyOf(server.getProperties().keySet()));
        assertEquals(List.of("host_name"), server.getRequired());

        // A string type maps to type string and keeps its default value.
        assertEquals(ConnectionSchemaScalarParameter.builder().title("Host Name").description("The host").type("string")
                .defaultValue("localhost").build(), server.getProperties().get("host_name"));
        assertEquals(ConnectionSchemaScalarParameter.builder().title("Use Ssl").type("boolean").defaultValue(true).build(),
                server.getProperties().get("use_ssl"));
        assertEquals(ConnectionSchemaScalarParameter.builder().title("Ssl Mode").type("string").defaultValue("lax")
                .enumValues(List.of("strict", "lax"))
                .dependsOn(ConnectionSchemaParameterDependency.builder().parameter("use_ssl").condition("boolean_equals")
                        .values(List.of("true")).build())
                .build(), server.getProperties().get("ssl_mode"));

        ConnectionSchemaGroup auth = schema.getProperties().get("auth");
        assertEquals(List.of("password"), auth.getRequired());
        ConnectionSchemaScalarParameter password = (ConnectionSchemaScalarParameter) auth.getProperties().get("password");
        // A password type gives format password and no default value.
        assertEquals("password", password.getFormat());
        assertNull(password.getDefaultValue());
        // An OAuth type gives type string with format oauth and no default.
        assertEquals(ConnectionSchemaScalarParameter.builder().title("Token").description("The token").type("string")
                .format("oauth")
                .dependsOn(ConnectionSchemaParameterDependency.builder().parameter("ssl_mode").condition("equals")
                        .values(List.of("strict", "lax")).build())
                .build(), auth.getProperties().get("token"));
    }
}
