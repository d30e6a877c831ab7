// Stand-in for the SolreVex platform (the host program), which cannot be had here: only what this project calls.
package com.solrevex.connection;

import com.solrevex.connection.configuration.ConnectionConfiguration;

/**
 * Builds a {@link ConnectionInformation} around a configuration.
 */
public class ConnectionInformationBuilder {

    private final ConnectionConfiguration configuration;

    public ConnectionInformationBuilder(ConnectionConfiguration configuration) {
        this.configuration = configuration;
    }

    public ConnectionInformation build() {
        return new ConnectionInformation(configuration);
    }
}
