// Stand-in for the SolreVex platform (the host program), which cannot be had here: only what this project calls.
package com.solrevex.parameter;

/**
 * A parameter that takes one of a fixed list of values.
 */
public class ParameterTypeCategory extends ParameterType {

    private final String[] values;
    private final int defaultIndex;

    public ParameterTypeCategory(String key, String description, String[] values, int defaultIndex) {
        super(key, description);
        this.values = values;
        this.defaultIndex = defaultIndex;
    }

    public String[] getValues() {
        return values;
    }

    /**
     * @return the value at the default index, or {@code null} when the index lies outside the values
     */
    @Override
    public String getDefaultValueAsString() {
        return values != null && defaultIndex >= 0 && defaultIndex < values.length ? values[defaultIndex] : null;
    }
}
