/*
 * Groups annotations under a task's integer id, which is 0 until set; the annotations are written
 * inline as repeated elements. Duplicate checks go through Annotation.equals, which compares ids
 * only.
 */
package com.brabeza.spv.data.shadowData;

import java.util.Vector;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The annotations of one task (by its unique id) in the shadow data file.
 */
@Root
public class TaskData {

    @Attribute(required = false)
    private int id;

    @ElementList(inline = true, required = false)
    private Vector<Annotation> annotations = new Vector<Annotation>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** Adds the annotation unless the task has it already (an edited one). */
    public void addAnnotation(Annotation annotation) {
        // An object whose id is already present is ignored even if its text differs; the one
        // stored first is kept, so an edit must change that same object.
        if (!annotations.contains(annotation)) {
            annotations.add(annotation);
        }
    }

    public Vector<Annotation> getAnnotations() {
        return annotations;
    }
}
