/*
 * Runs the platform flow for the Yassos connector from the command line. It generates the schema
 * file by class name, reads it back and turns it into a connection. It then sets url, token and
 * account name from the arguments, validates and tests the connection, and uses its client only if
 * the test succeeds.
 */
package com.solrevex.example;

import com.solrevex.connection.ConnectionInformation;
import com.solrevex.connection.configuration.ConnectionConfiguration;
import com.solrevex.connection.schema.ConnectionSchemaMapper;
import com.solrevex.connection.schema.ConnectionSchemaVersion;
import com.solrevex.connection.schema.generator.ConnectionSchemaGenerator;
import com.solrevex.connection.schema.generator.studio.SchemaConnectionInfoConverter;
import com.solrevex.connection.schema.model.ConnectionSchema;
import com.solrevex.connection.util.TestExecutionContext;
import com.solrevex.connection.util.TestResult;
import com.solrevex.connection.util.ValidationResult;
import com.solrevex.extension.yassos_connector.connection.YassosAccountHandler;
import com.solrevex.operator.Operator;
import com.solrevex.yassos.client.response.InfoResponse;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * Does the platform's part for the Yassos connector: writes the schema files, creates a connection from the schema,
 * fills it in, validates and tests it, and uses it.
 *
 * <p>Arguments: {@code <yassos-url> <auth-token> <account-name> <output-dir>}.
 */
public final class YassosExample {

    private YassosExample() {
    }

    public static void main(String[] args) throws Exception {
        // args[3] is the output directory; the other three arguments fill in the connection.
        File outputDir = new File(args[3]);
        // Writes one file, for the Yassos handler, and returns the number of files written.
        int written = ConnectionSchemaGenerator.generate(List.of(YassosAccountHandler.class.getName()),
                YassosExample.class.getClassLoader(), outputDir, null);
        System.out.printf("schema files written: %d (connection-schema %s)%n", written, ConnectionSchemaVersion.get());

        // The file name is schema- followed by the type id, with its colon turned into an
        // underscore.
        ConnectionSchema schema = ConnectionSchemaMapper.fromJson(new File(outputDir, "schema-yassos_connector_yassos.json"));
        ConnectionInformation connection = SchemaConnectionInfoConverter.convert("my-yassos", schema);
        ConnectionConfiguration configuration = connection.getConfiguration();
        // Parameters are addressed as group.name, and all three sit in the basic group.
        configuration.getParameter("basic.url").setValue(args[0]);
        configuration.getParameter("basic.auth_token").setValue(args[1]);
        configuration.getParameter("basic.account_name").setValue(args[2]);

        ValidationResult validation = YassosAccountHandler.INSTANCE.validate(connection);
        System.out.printf("validate: %s %s %s%n", validation.getType(), validation.getMessageKey(), validation.getErrors());
        // Testing needs a reachable server, and the result type decides whether the connection is
        // used.
        TestResult test = YassosAccountHandler.INSTANCE.test(new TestExecutionContext<>(connection));
        System.out.printf("test: %s %s %s%n", test.getType(), test.getMessageKey(), Objects.toString(test.getMessage(), ""));

        if (test.getType() == TestResult.ResultType.SUCCESS) {
            // A new operator is passed, together with the connection, to each static handler
            // helper.
            Operator operator = new Operator();
            System.out.println("account name: " + YassosAccountHandler.getAccountName(connection, operator));
            System.out.println("auth provider: " + YassosAccountHandler.getAuthProvider(connection, operator).getClass().getName());
            // try-with-resources closes the client after one info request.
            try (var client = YassosAccountHandler.getClient(connection, operator)) {
                InfoResponse info = client.getInfo();
                System.out.printf("yassos version: %s, time zone: %s%n", info.getData().getVersion(), info.getData().getTimeZone());
            }
        }
    }
}
