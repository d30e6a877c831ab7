// Stand-in for the SolreVex platform (the host program), which cannot be had here: only what this project calls.
package com.solrevex.parameter;

/**
 * A parameter that holds an OAuth token.
 */
public class ParameterTypeOAuth extends ParameterType {

    public ParameterTypeOAuth(String key, String description) {
        super(key, description);
    }
}
