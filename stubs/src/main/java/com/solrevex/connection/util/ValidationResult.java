// Stand-in for the SolreVex platform (the host program), which cannot be had here: only what this project calls.
package com.solrevex.connection.util;

import java.util.Map;

/**
 * The outcome of a connection validation; a failure holds a message key for each faulty parameter.
 */
public class ValidationResult extends TestResult {

    private final Map<String, String> errors;

    private ValidationResult(ResultType type, String messageKey, Map<String, String> errors) {
        super(type, messageKey, null);
        this.errors = errors;
    }

    /**
     * @return a result of kind NONE, for nothing to validate
     */
    public static ValidationResult nullable() {
        return new ValidationResult(ResultType.NONE, null, Map.of());
    }

    public static ValidationResult success(String messageKey) {
        return new ValidationResult(ResultType.SUCCESS, messageKey, Map.of());
    }

    public static ValidationResult failure(String messageKey, Map<String, String> errors) {
        return new ValidationResult(ResultType.FAILURE, messageKey, errors);
    }

    /**
     * @return the message key of each faulty parameter under {@code "group.name"}
     */
    public Map<String, String> getErrors() {
        return errors;
    }
}
