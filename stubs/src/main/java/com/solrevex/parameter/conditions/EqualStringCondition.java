// Stand-in for the SolreVex platform (the host program), which cannot be had here: only what this project calls.
package com.solrevex.parameter.conditions;

import com.solrevex.parameter.ParameterHandler;

/**
 * Holds when a parameter equals one of the given values.
 */
public class EqualStringCondition extends ParameterCondition {

    private final String[] types;

    public EqualStringCondition(ParameterHandler handler, String conditionParameter, String... types) {
        super(handler, conditionParameter);
        this.types = types;
    }
}
