// Stand-in for the SolreVex platform (the host program), which cannot be had here: only what this project calls.
package com.solrevex.parameter;

/**
 * A secret text parameter, stored encrypted.
 */
public class ParameterTypePassword extends ParameterType {

    public ParameterTypePassword(String key, String description) {
        super(key, description);
    }
}
