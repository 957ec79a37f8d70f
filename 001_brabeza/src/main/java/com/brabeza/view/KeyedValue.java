/*
 * Holds a label, a value and an integer type, and returns the label or the value for one of two
 * key strings. Any other key gets a fixed default text, built once from Text lookups.
 */
package com.brabeza.view;

public class KeyedValue {

    private String label   = "";

    private String value   = "";

    private int    type    = 0;

    private static final String[] strings = {"",
                                             ""};

    private static final String defaultValue = new StringBuilder().append("").append(Text.getString("")).append("").append(Text.getString("")).append("").toString();

    KeyedValue(String label, String value, int type) {
        this.label = label;
        this.value = value;
        this.type = type;
    }

    /**
     * The key must not be null, because equals is called on it.
     */
    String lookup(String key) {
        if (key.equals(strings[0])) {
            return label;
        }
        else if (key.equals(strings[1])) {
            return value;
        }
        return defaultValue;
    }

}
