/*
 * Wraps a Task as a node of a displayed tree, holding a label built from the task's outline
 * number, an optional child list, a parent link, display state (expanded, enabled, color) and a
 * reference count. One constructor builds a node straight from a task; the other builds one for an
 * assignment, appends the assignment index to the label and links it to a parent. Callers assemble
 * the tree through the setters. toString describes the task and the node's state using a string
 * table decoded once when the class loads.
 */
package com.brabeza.view;

import java.awt.Color;
import java.util.LinkedList;
import com.brabeza.Assignment;
import com.brabeza.Task;

public class FileNode {

    private String name = null;
    private LinkedList<FileNode> children = null;
    private boolean expanded = true;
    private Task task = null;
    private boolean enabled = true;
    private Color color = null;
    private FileNode parent = null;
    /**
     * Counter without bounds: incrementRefCount adds one, and addRefCount adds any amount,
     * negative ones included.
     */
    private int refCount = 0;


    public int getRefCount() {
        return refCount;
    }


    public void incrementRefCount() {
        this.refCount++;
    }


    public void addRefCount(int amount) {
        this.refCount += amount;
    }


    public FileNode getParent() {
        return parent;
    }


    public void setParent(FileNode parent) {
        this.parent = parent;
    }


    public boolean isEnabled() {
        return enabled;
    }


    public Color getColor() {
        return color;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public void setColor(Color color) {
        this.color = color;
    }


    public FileNode(Task task) {
        this.task = task;
        String outline = task.getOutlineNumber();
        if (outline.endsWith(strings[0])) {
            // The cut is a fixed two characters whenever the outline ends with the suffix held in
            // strings[0].
            outline = outline.substring(0, outline.length() - 2);
        }
        this.name = outline;
    }


    public FileNode(Assignment assignment, FileNode parent, int assignmentIndex) {
        this.task = assignment.getTask();
        String outline = task.getOutlineNumber();
        if (outline.endsWith(strings[0])) {
            outline = outline.substring(0, outline.length() - 2);
        }
        // The index is appended with no separator, so outline 1.2 (no matching suffix) and index 3
        // give the name 1.23.
        this.name = outline + "" + assignmentIndex;
        this.parent = parent;
        expanded = true;
    }


    public LinkedList<FileNode> getChildren() {
        return children;
    }


    public boolean hasChildren() {
        // A list given to setChildren counts as children even when it is empty; only null means
        // none.
        return (children != null);
    }


    public void setChildren(LinkedList<FileNode> children) {
        this.children = children;
    }


    public boolean isExpanded() {
        return expanded;
    }


    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }


    public Task getFile() {
        return task;
    }


    @Override
    public String toString() {
        String label = strings[8];
        // The task's value at index 1 must be a String or null, since the cast fails for any other
        // type.
        String taskName = (String) task.getValue(1);
        if (taskName != null) {
            // Keeps at most the first ten characters, so Foundation work becomes Foundation.
            label = taskName.substring(0, Math.min(10, taskName.length()));
            // When Text.flag is set, the default label is used even though a name exists.
            if (Text.flag) {
                label = strings[8];
            }
        }

        StringBuffer tip = new StringBuffer();
        tip.append(strings[4]).append(task.getOutlineNumber());
        tip.append(strings[1]).append(label);
        tip.append(strings[7]).append(task.getDetails());
        tip.append(strings[6]).append(expanded);
        tip.append(strings[3]).append(enabled);
        tip.append(strings[2]).append(color);
        // The child count is appended only when a list has been set.
        if (hasChildren()) {
            tip.append(strings[5]).append(children.size());
        }
        return tip.toString();
    }

    private static final String[] strings;

    static {
        String[] table = {"", "", "", "", "", "", "", "", ""};
        for (int index = 0; index < table.length; index++) {
            table[index] = decode(table[index]);
        }
        strings = table;
    }

    // Unmasks a string with a five-value repeating XOR key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 5;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 121;
                    break;
                default:
                    key = 92;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
