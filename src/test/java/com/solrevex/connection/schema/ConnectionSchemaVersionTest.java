/*
 * Checks that ConnectionSchemaVersion.get() returns unknown when run from this test's classpath.
 */
package com.solrevex.connection.schema;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ConnectionSchemaVersionTest {

    @Test
    void isUnknownFromClassDirectory() {
        assertEquals("unknown", ConnectionSchemaVersion.get());
    }
}
