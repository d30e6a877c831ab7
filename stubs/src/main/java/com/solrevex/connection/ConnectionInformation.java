// Stand-in for the SolreVex platform (the host program), which cannot be had here: only what this project calls.
package com.solrevex.connection;

import com.solrevex.connection.configuration.ConnectionConfiguration;

/**
 * A connection as the platform hands it to a handler.
 */
public class ConnectionInformation {

    private final ConnectionConfiguration configuration;

    ConnectionInformation(ConnectionConfiguration configuration) {
        this.configuration = configuration;
    }

    public ConnectionConfiguration getConfiguration() {
        return configuration;
    }
}
