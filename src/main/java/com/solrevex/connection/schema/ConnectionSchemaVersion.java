package com.solrevex.connection.schema;

/**
 * Reads the connection-schema library version from the jar manifest (implementation version of the package).
 */
public final class ConnectionSchemaVersion {

    private ConnectionSchemaVersion() {
        // utils class
    }

    private static final String UNKNOWN = "unknown";

    /**
     * Computed once when the class initializes. Later calls to get() return this cached value.
     */
    private static final String VERSION = load();

    /**
     * Returns the connection-schema library version.
     *
     * @return the version from the jar manifest, or {@code "unknown"} when it cannot be determined (e.g. classes loaded
     *         from a class directory rather than from the packaged jar)
     */
    public static String get() {
        return VERSION;
    }

    private static String load() {
        Package pkg = ConnectionSchemaVersion.class.getPackage();
        if (pkg == null) {
            return UNKNOWN;
        }
        String v = pkg.getImplementationVersion();
        // A blank manifest value is treated like a missing one. Other values are trimmed, so "
        // 1.2.0 " becomes "1.2.0".
        return (v == null || v.isBlank()) ? UNKNOWN : v.trim();
    }

}
