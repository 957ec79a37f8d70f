/*
 * Root of the per-project annotation data that Simple XML reads and writes: an optional list of
 * tasks and optional timeline settings. Tasks are kept in insertion order in one Vector. findTask
 * scans that Vector linearly, and toString renders it together with each task's annotations.
 */
package com.brabeza.spv.data.shadowData;

import java.util.Iterator;
import java.util.Vector;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "SPVProjectInfo")
public class SPVProjectData {

    /**
     * New instances start with an empty vector, so addTask and findTask need no null check.
     */
    @ElementList(name = "Tasks", required = false)
    private Vector<TaskData> tasks = new Vector<TaskData>();

    @Element(name = "TimelineData", required = false)
    private TimelineData timeline;

    // Encoded strings, decoded once when the class is loaded
    private static final String[] strings = {
        decode(""), decode(""), decode(""), decode("")
    };

    /**
     * Each character is XORed with a key that cycles through five fixed values by position, and
     * the result is interned.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 82;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 56;
                    break;
                default:
                    key = 61;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
        }
        return new String(chars).intern();
    }

    public TimelineData getTimeline() {
        return timeline;
    }

    public void setTimeline(TimelineData timeline) {
        this.timeline = timeline;
    }

    public Vector<TaskData> getTasks() {
        return tasks;
    }

    public void addTask(TaskData t) {
        tasks.add(t);
    }

    /**
     * Returns the first task whose id matches, or null when none does. A later task with a
     * duplicate id is never reached.
     */
    public TaskData findTask(int id) {
        boolean flag = Annotation.flag;
        Iterator<TaskData> it = tasks.iterator();
        while (it.hasNext()) {
            TaskData t = it.next();
            if (t.getId() == id) {
                return t;
            }
            if (flag) {
                return null;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        boolean flag = Annotation.flag;
        // Starts from a fixed header string. For each task it appends a separator and the id, then
        // each of that task's annotations as title and description joined by fixed strings from
        // the table.
        String text = strings[3];
        Iterator<TaskData> it = tasks.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            TaskData t = it.next();
            text = text + strings[1] + t.getId();
            if (flag) {
                break;
            }
            Iterator<Annotation> anns = t.getAnnotations().iterator();
            while (true) {
                if (anns.hasNext()) {
                    Annotation annotation = anns.next();
                    text = text + strings[2] + annotation.getTitle() + strings[0] + annotation.getDescription();
                    if (flag) {
                        break;
                    } else if (flag) {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return text;
    }
}
