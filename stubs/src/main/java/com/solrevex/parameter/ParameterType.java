// Stand-in for the SolreVex platform (the host program), which cannot be had here: only what this project calls.
package com.solrevex.parameter;

import com.solrevex.parameter.conditions.ParameterCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The definition of one parameter: key, description, whether it is optional, its default and its conditions.
 */
public abstract class ParameterType {

    private final String key;
    private final String description;
    private boolean optional = true;
    private final List<ParameterCondition> conditions = new ArrayList<>();

    protected ParameterType(String key, String description) {
        this.key = key;
        this.description = description;
    }

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    /**
     * This stand-in evaluates no conditions: the type's optional flag.
     */
    public boolean isOptional() {
        return optional;
    }

    /**
     * @return the type's optional flag, whatever the conditions say
     */
    public boolean isOptionalWithoutConditions() {
        return optional;
    }

    /**
     * @return the default value as text, or {@code null} for none
     */
    public String getDefaultValueAsString() {
        return null;
    }

    public void registerDependencyCondition(ParameterCondition condition) {
        conditions.add(condition);
    }

    public Collection<ParameterCondition> getDependencyConditions() {
        return conditions;
    }
}
