// Stand-in for the SolreVex platform (the host program), which cannot be had here: only what this project calls.
package com.solrevex.connection.util;

/**
 * The outcome of a connection test: its kind, its message key and, for a failure, its message.
 */
public class TestResult {

    /** the kind of a result; NONE when there was nothing to check */
    public enum ResultType {
        SUCCESS, FAILURE, NONE
    }

    private final ResultType type;
    private final String messageKey;
    private final String message;

    protected TestResult(ResultType type, String messageKey, String message) {
        this.type = type;
        this.messageKey = messageKey;
        this.message = message;
    }

    public static TestResult success(String messageKey) {
        return new TestResult(ResultType.SUCCESS, messageKey, null);
    }

    public static TestResult failure(String messageKey, String message) {
        return new TestResult(ResultType.FAILURE, messageKey, message);
    }

    public ResultType getType() {
        return type;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public String getMessage() {
        return message;
    }
}
