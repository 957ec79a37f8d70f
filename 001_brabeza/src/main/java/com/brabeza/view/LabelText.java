/*
 * Immutable pair of a footer line's label and value, both stored exactly as given, null included.
 */
package com.brabeza.view;

/**
 * One line of a footer cell: a label and the value printed after it.
 */
public class LabelText {

	private final String label;
	private final String value;

	public LabelText(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public String getValue() {
		return value;
	}
}
