// Stand-in for the SolreVex platform (the host program), which cannot be had here: only what this project calls.
package com.solrevex.connection.util;

/**
 * What a connection test runs on.
 *
 * @param <T> the subject's class
 */
public class TestExecutionContext<T> {

    private final T subject;

    public TestExecutionContext(T subject) {
        this.subject = subject;
    }

    public T getSubject() {
        return subject;
    }
}
