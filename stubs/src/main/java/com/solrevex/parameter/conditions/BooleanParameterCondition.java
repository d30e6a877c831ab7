// Stand-in for the SolreVex platform (the host program), which cannot be had here: only what this project calls.
package com.solrevex.parameter.conditions;

import com.solrevex.parameter.ParameterHandler;

/**
 * Holds when a boolean parameter has the given value.
 */
public class BooleanParameterCondition extends ParameterCondition {

    private final boolean conditionValue;

    public BooleanParameterCondition(ParameterHandler handler, String conditionParameter, boolean conditionValue) {
        super(handler, conditionParameter);
        this.conditionValue = conditionValue;
    }
}
