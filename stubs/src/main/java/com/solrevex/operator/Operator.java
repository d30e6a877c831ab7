// Stand-in for the SolreVex platform (the host program), which cannot be had here: only what this project calls.
package com.solrevex.operator;

/**
 * An operator of a process, the context in which a connection is used.
 */
public class Operator {
}
