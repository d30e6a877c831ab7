// Stand-in for the SolreVex platform (the host program), which cannot be had here: only what this project calls.
package com.solrevex.tools;

import java.util.logging.Logger;

/**
 * The platform's logging.
 */
public final class LogService {

    private static final Logger ROOT = Logger.getLogger("com.solrevex");

    private LogService() {
    }

    public static Logger getRoot() {
        return ROOT;
    }
}
