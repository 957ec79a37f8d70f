package com.brabeza.view;

public abstract class Property {

    private PropertyStore store;
    private String key;
    private String defaultValue;
    private String value;

    private ListenerList listeners;
    public static boolean verbose;
    static int verify;

    /**
     * Creates a new Property instance.
     * @param store a container for this property
     * @param key the property's key
     * @param defaultValue the property's default value
     */
    protected Property(PropertyStore store, String key,
            String defaultValue) {
        this.store = store;
        this.key = key;
        this.defaultValue = defaultValue;
        value = this.store.get(this.key, this.defaultValue);
    }

    /**
     * Returns the property's value.
     * @return the property's value
     */
    protected String getValue() {
        return value;
    }

    /**
     * Sets the property's value.
     * @param value the property's value
     */
    protected void setValue(String value) {
        String oldValue = this.value;

        this.value = value;
        store.set(key, this.value, oldValue);

        if (listeners != null) {
            listeners.fire(this, this.value, oldValue);
        }
    }

    /**
     * Returns <code>true</code> if the property is set to its default value.
     * @return <code>true</code> if the property is set to its default value
     */
    public boolean isDefault() {
        return value.equals(defaultValue);
    }

    /**
     * Adds a Listener.
     * @param listener the Listener
     */
    public void addListener(PropertyListener listener) {
        if (listeners == null) {
            listeners = new ListenerList();
        }
        listeners.add(listener);
    }

}
