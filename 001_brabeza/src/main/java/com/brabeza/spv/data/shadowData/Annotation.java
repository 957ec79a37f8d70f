/*
 * A Simple XML element with optional id and title attributes and an optional description element.
 * Equality and hash code depend on the id alone, so two annotations with the same id but different
 * text are equal, which TaskData relies on to skip duplicates.
 */
package com.brabeza.spv.data.shadowData;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A note on a task, kept in the shadow data file: the name of its icon (the
 * title) and its text (the description).
 */
@Root
public class Annotation {

    public static boolean flag;

    private static long lastId;

    @Attribute(required = false)
    private long id;

    @Attribute(required = false)
    private String title;

    @Element(required = false)
    private String description;

    public Annotation() {
        id = nextId();
    }

    // Ids follow the clock so that they stay above those of earlier sessions read from the file
    private static synchronized long nextId() {
        // Example: two annotations made in the same millisecond 1000 get 1000 and 1001; one made
        // next at clock 1001 gets 1002.
        lastId = Math.max(lastId + 1, System.currentTimeMillis());
        return lastId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Annotation && ((Annotation) obj).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the way Long.hashCode does, consistent with equals.
        return (int) (id ^ (id >>> 32));
    }
}
