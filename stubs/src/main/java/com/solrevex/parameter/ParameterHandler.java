// Stand-in for the SolreVex platform (the host program), which cannot be had here: only what this project calls.
package com.solrevex.parameter;

/**
 * Holds the values of the parameters that an operator or a connector defines.
 */
public interface ParameterHandler {
}
