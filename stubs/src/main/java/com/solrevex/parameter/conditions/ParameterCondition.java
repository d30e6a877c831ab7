// Stand-in for the SolreVex platform (the host program), which cannot be had here: only what this project calls.
package com.solrevex.parameter.conditions;

import com.solrevex.parameter.ParameterHandler;

/**
 * Makes a parameter depend on the value of another one. This stand-in evaluates no conditions.
 */
public abstract class ParameterCondition {

    private final String conditionParameter;

    /**
     * @param parameterHandler the handler that holds the values; kept by no stand-in, since none evaluates
     * @param conditionParameter the key of the parameter that this condition depends on
     */
    protected ParameterCondition(ParameterHandler parameterHandler, String conditionParameter) {
        this.conditionParameter = conditionParameter;
    }

    /**
     * @return the key of the parameter that this condition depends on
     */
    public String getConditionParameter() {
        return conditionParameter;
    }
}
