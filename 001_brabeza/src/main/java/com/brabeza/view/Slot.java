package com.brabeza.view;

public class Slot {

    private int index;
    private String name;
    private String description;

    final HeaderFooterLayout owner;

    /**
     * Creates a Slot.
     */
    public Slot(HeaderFooterLayout layout) {
        owner = layout;
        index = -1;
        name = "";
        description = "";
    }

    /**
     * Returns the index.
     * @return the index
     */
    int getIndex() {
        return index;
    }

    /**
     * Sets the index.
     * @param index the index
     */
    private void setIndex(int index) {
        this.index = index;
    }

    /**
     * Returns the Slot's name.
     * @return the Slot's name
     */
    String getName() {
        return name;
    }

    /**
     * Sets the Slot's name.
     * @param name the Slot's name
     */
    private void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the Slot's description.
     * @return the Slot's description
     */
    String getDescription() {
        return description;
    }

    /**
     * Sets the Slot's description.
     * @param description the Slot's description
     */
    private void setDescription(String description) {
        this.description = description;
    }

    static void assignDescription(Slot slot, String s) {
        slot.setDescription(s);
    }

    static void assignName(Slot slot, String s) {
        slot.setName(s);
    }

    static void assignIndex(Slot slot, int i) {
        slot.setIndex(i);
    }
}
