/*
 * Wraps a text-valued Property as a typed value. Writes turn the value into text with toText, and
 * reads parse the stored text back with the given parser. The default is fixed as text at
 * construction, so reset and getDefaultValue both go through that text.
 */
package com.brabeza.view;

import java.util.function.Function;

/**
 * A typed setting of the preferences registry, kept as text by a {@link Property}.
 */
public class Setting<T> {

	private final Property property;
	private final Function<String, T> parser;
	private final String defaultText;

	public Setting(PropertyStore store, String key, T defaultValue, Function<String, T> parser) {
		// toText is called from the constructor, so a subclass override runs before the subclass's
		// own fields are set.
		this.defaultText = toText(defaultValue);
		this.parser = parser;
		// An anonymous subclass of Property with an empty body; the store, key and default text go
		// to its constructor.
		this.property = new Property(store, key, defaultText) {
		};
	}

	/** The text a value is stored as. */
	protected String toText(T value) {
		return String.valueOf(value);
	}

	public T getValue() {
		// The stored text is parsed on every read; for example, an Integer setting stored as "12"
		// is parsed back to 12 each time.
		return parser.apply(property.getValue());
	}

	public void setValue(T value) {
		property.setValue(toText(value));
	}

	public void reset() {
		property.setValue(defaultText);
	}

	public boolean isDefault() {
		return property.isDefault();
	}

	public T getDefaultValue() {
		return parser.apply(defaultText);
	}

	public void addPropertyListener(PropertyListener listener) {
		property.addListener(listener);
	}
}
