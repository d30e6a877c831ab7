package com.solrevex.connection.schema;

import com.solrevex.connection.ConnectionInformation;
import com.solrevex.connection.util.TestExecutionContext;
import com.solrevex.connection.util.TestResult;
import com.solrevex.connection.util.ValidationResult;

/**
 * Handler of one connection type: provides its schema, and validates and tests its connections.
 */
public interface ConnectionSchemaHandler extends ConnectionSchemaProvider {

    /**
     * @return the full connection type, including the extension scope
     */
    String getType();

    /**
     * Checks that the connection holds the values this type needs.
     *
     * @param connection the connection to validate
     * @return the validation result
     */
    ValidationResult validate(ConnectionInformation connection);

    /**
     * Tests the connection held by the context against its service.
     *
     * @param testContext the context holding the connection
     * @return the test result
     */
    TestResult test(TestExecutionContext<ConnectionInformation> testContext);

    /**
     * Sets up the handler before first use.
     */
    void initialize();

    /**
     * @return whether {@link #initialize()} has set up the handler
     */
    boolean isInitialized();

}
