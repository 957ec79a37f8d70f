/*
 * Builds and queries a tree of FileNode rows for a task table. Tasks arrive through add or
 * addTask, and every row is registered by task id in rowsById. Top-level rows go in rootRows, and
 * each row keeps a reference count of the rows below it. count totals all rows, assignment rows
 * included, and sizes the arrays that getFlags and getColors fill by a depth-first walk.
 * setChecked widens a start-to-finish date range, and resetDates clears it.
 */
package com.brabeza.view;

import java.awt.Color;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

import com.brabeza.Assignment;
import com.brabeza.Task;

public class TaskRows {

    /**
     * Top-level rows in insertion order; replaced by a new list whenever a row is added while
     * count is 0.
     */
    private LinkedList<FileNode> rootRows = null;
    /**
     * Rows held, task and assignment rows alike; this is the length of the arrays built by
     * getFlags and getColors.
     */
    private int count = 0;
    /**
     * Every added row keyed by task id, used to reject duplicates, find parents and serve the
     * per-id methods; those throw NullPointerException for an unknown id, except isExpanded.
     */
    private HashMap<Integer, FileNode> rowsById = null;

    /** enabled flag per row */
    private boolean[] flags = null;
    /** nodes' colors */
    private Color[] colors = null;
    /**
     * Write cursor shared by collectFlags and collectColors; each public getter resets it to 0
     * first.
     */
    private int flagIndex = 0;
    /**
     * When true, addTask adds one child row per task assignment.
     */
    private boolean hierarchical = false;

    /**
     * Earliest start and latest finish among tasks widened in through setChecked; null until a
     * task with a start date is seen.
     */
    private Date minStart = null;
    private Date maxFinish = null;

    /**
     * While true, the next addTask takes its task's depth as the top level; add sets it when
     * starting an empty list.
     */
    private boolean first = true;
    /**
     * Row made by the latest addTask call; add uses it to place root tasks that have no parent.
     */
    private FileNode last = null;
    /**
     * Dot count treated as top level; addTask puts rows at this depth straight into rootRows.
     */
    private int level = 0;

    /**
     * Index 0 is appended by toString, index 1 is the outline suffix stripped in addTask, and
     * indexes 3 and 2 frame the message that isExpanded logs.
     */
    private static final String[] strings = new String[] {
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    /**
     * Creates a list without assignment rows.
     */
    public TaskRows() {
        this(false);
    }

    public TaskRows(boolean hierarchical) {
        this.hierarchical = hierarchical;
    }

    /**
     * Root tasks are placed here, and any other task goes to addTask with collapsed false. The
     * first root of an empty list becomes the only row. A later parentless root is placed by
     * looking at last: if last's task has children, the root goes under last. Otherwise it goes
     * beside last, under last's parent, or at the top when that parent is null.
     */
    public boolean add(Task node) {
        boolean flag = Text.flag;
        if (node.isRoot()) {
            if (count == 0) {
                rootRows = new LinkedList<FileNode>();
                rowsById = new HashMap<Integer, FileNode>();
                first = true;
                FileNode child = new FileNode(node);
                rootRows.add(child);
                rowsById.put(node.getId(), child);
                if (!flag) {
                    count++;
                    return true;
                }
            }

            FileNode child = new FileNode(node);
            rowsById.put(node.getId(), child);

            if (last != null) {
                Task parentTask = node.getParent();
                FileNode parent;
                if (parentTask == null) {
                    int size = 0;
                    // Any exception while reading the children counts as size 0.
                    try {
                        size = last.getFile().getChildren().size();
                    } catch (Exception ignore) {
                    }
                    if (size == 0) {
                        parent = last.getParent();
                        if (flag) {
                            parent = last;
                        }
                    } else {
                        parent = last;
                    }
                    if (flag) {
                        parent = rowsById.get(parentTask.getId());
                    }
                } else {
                    parent = rowsById.get(parentTask.getId());
                }

                child.setParent(parent);
                FileNode ancestor = parent;
                // Adds one to the reference count of parent and of every ancestor above it. The
                // row is then linked under parent, or at the top when parent is null, and is
                // marked expanded and counted.
                while (true) {
                    linking:
                    {
                        // count the new row in every ancestor first
                        if (ancestor != null) {
                            ancestor.incrementRefCount();
                            ancestor = ancestor.getParent();
                            if (flag) {
                                rootRows.add(child);
                                break linking;
                            }
                            continue;
                        }

                        if (null != parent) {
                            LinkedList<FileNode> children = parent.getChildren();
                            if (children == null) {
                                children = new LinkedList<FileNode>();
                                parent.setChildren(children);
                            }
                            children.add(child);
                            if (flag) {
                                rootRows.add(child);
                            }
                        } else {
                            rootRows.add(child);
                        }
                    }
                    if (flag) {
                        break;
                    }
                    child.setExpanded(true);
                    count++;
                    return true;
                }
            }
            // No addTask row exists yet, so the root goes to the top level.
            rootRows.add(child);
            child.setExpanded(true);
            count++;
            return true;
        }
        return addTask(node, false);
    }

    /**
     * Returns false and adds nothing for an id already present or for a task below top level with
     * no parent task. A parent's row must already be in rowsById, so tasks must arrive parents
     * first.
     */
    public boolean addTask(Task row, boolean collapsed) {
        boolean flag = Text.flag;
        if (rowsById != null && rowsById.containsKey(row.getId())) {
            return false;
        }
        String outlineNumber = row.getOutlineNumber();
        // Drops the last two characters when the outline number ends with strings[1], before the
        // depth is counted.
        if (outlineNumber.endsWith(strings[1])) {
            outlineNumber = outlineNumber.substring(0, outlineNumber.length() - 2);
        }

        // Depth is the dot count, so "1.4.2" gives 2. Later tasks at level depth become top-level
        // rows whatever their parents are.
        int depth = countLevels(outlineNumber);
        boolean empty = count == 0;
        boolean levelSet = false;
        if (empty) {
            rootRows = new LinkedList<FileNode>();
            rowsById = new HashMap<Integer, FileNode>();
            level = depth;
            if (!flag) {
                levelSet = true;
            }
        }

        if (!levelSet) {
            if (first) {
                level = depth;
            }
        }

        first = false;

        FileNode child;

        attach:
        {
            if (depth == level) {
                child = new FileNode(row);
                rootRows.add(child);
                rowsById.put(row.getId(), child);
                last = child;
                if (!flag) {
                    break attach;
                }
            }

            // When the parent id is not in rowsById, parent is null: no ancestor is counted and
            // the row is kept only in rowsById, though it still adds to count.
            Task parentTask = row.getParent();
            if (parentTask == null) {
                return false;
            }
            FileNode parent = rowsById.get(parentTask.getId());
            FileNode ancestor = parent;
            while (true) {
                if (ancestor == null) {
                    break;
                }

                ancestor.incrementRefCount();
                ancestor = ancestor.getParent();
                if (flag) {
                    break;
                }
            }
            child = new FileNode(row);
            last = child;
            child.setParent(parent);
            rowsById.put(row.getId(), child);

            if (null != parent) {
                LinkedList<FileNode> children = parent.getChildren();
                if (children == null) {
                    children = new LinkedList<FileNode>();
                    parent.setChildren(children);
                }
                children.add(child);
            }
            if (flag) {
                return false;
            }
        }

        // Rows whose task has a link start collapsed; other rows follow the collapsed argument.
        if (row.getLink() != null) {
            child.setExpanded(false);
            if (flag) {
                child.setExpanded(!collapsed);
            }
        } else {
            child.setExpanded(!collapsed);
        }

        LinkedList<Assignment> assignments = row.getAssignments();
        // Each assignment becomes a child row numbered from 1, and count plus the reference count
        // of this row and every ancestor grow by the number of assignments. For example, a task
        // with 3 assignments under a top-level row adds 4 to count, gives its row a count of 3 and
        // raises the parent's by 4.
        if (hierarchical && null != assignments) {
            if (assignments.size() > 0) {
                int j = 1;
                LinkedList<FileNode> assignmentRows = new LinkedList<FileNode>();
                for (Assignment assignment : assignments) {
                    assignmentRows.add(new FileNode(assignment, child, j++));
                    if (flag) {
                        return true;
                    }
                    if (flag) {
                        break;
                    }
                }

                if (assignmentRows.size() > 0) {
                    count += assignmentRows.size();
                    child.setChildren(assignmentRows);
                    FileNode node = child;
                    do {
                        if (node == null) {
                            break;
                        }
                        node.addRefCount(assignmentRows.size());
                        node = node.getParent();
                        if (flag) {
                            return true;
                        }
                    } while (!flag);
                }
            }
        }
        // Counts the task row itself.
        count++;
        return true;
    }

    /**
     * Counts the dots in a task name.
     * @param taskName the task name
     * @return the number of dots
     */
    private int countLevels(String taskName) {
        boolean flag = Text.flag;
        int count = 0;
        for (char c : taskName.toCharArray()) {
            if (flag) {
                return c;
            }
            if (c == '.') {
                count++;
            }
            if (flag) {
                break;
            }
        }
        return count;
    }

    /**
     * @param id
     * @param checked
     * @param children
     */
    public void setChecked(Integer id, boolean checked, boolean children) {
        // Always sets the row's enabled flag. Only when checking with children true does it widen
        // the dates by this task and then enable every ancestor and widen by each of them.
        // Unchecking touches neither ancestors nor the range.
        boolean flag = Text.flag;
        FileNode row = rowsById.get(id);
        row.setEnabled(checked);
        if (checked) {
            if (children) {
                updateDates(row.getFile());
                FileNode parent = row.getParent();
                do {
                    if (parent == null) {
                        break;
                    }
                    parent.setEnabled(checked);
                    updateDates(parent.getFile());
                    parent = parent.getParent();
                    if (flag) {
                        break;
                    }
                } while (!flag);
            }
        }
    }

    public void setColor(Integer id, Color color) {
        FileNode row = rowsById.get(id);
        row.setColor(color);
    }

    /**
     * Widens the stored date range to include the task's dates.
     * @param row the task
     */
    private void updateDates(Task row) {
        // A task with no start is ignored even if it has a finish; a null finish leaves maxFinish
        // unchanged.
        boolean flag = Text.flag;
        Date start = row.getTask().getStart();
        Date finish = row.getTask().getFinish();
        if (start == null) {
            return;
        }
        if (minStart == null) {
            minStart = start;
            if (flag) {
                if (finish == null) {
                    return;
                }
            }
        }

        if (start.before(minStart)) {
            minStart = start;
        }

        if (finish != null) {
            if (maxFinish == null) {
                maxFinish = finish;
            }
            if (finish.after(maxFinish)) {
                maxFinish = finish;
            }
        }
    }

    /**
     * @param id
     */
    public void toggle(Integer id) {
        FileNode row = rowsById.get(id);
        row.setExpanded(!row.isExpanded());
    }

    public void setExpanded(Integer id, boolean expanded) {
        FileNode row = rowsById.get(id);
        row.setExpanded(expanded);
    }

    /**
     * True when at least one row, assignment rows included, was counted below this one.
     */
    public boolean hasChildren(Integer id) {
        return rowsById.get(id).getRefCount() > 0;
    }

    public void expandAll() {
        setAllExpanded(rootRows, true);
    }

    public void collapseAll() {
        setAllExpanded(rootRows, false);
    }

    /**
     * @param children
     * @param expanded
     */
    private void setAllExpanded(@NotNull LinkedList children, boolean expanded) {
        // For each row that has children, sets its state and recurses; leaf rows keep their state.
        // The walk stops at the first element that is not a FileNode.
        boolean flag = Text.flag;
        int size = children.size();
        int i = 0;
        Iterator iterator = children.iterator();
        do {
            if (i < size) {
                Object child = iterator.next();
                if (child instanceof FileNode) {
                    FileNode row = (FileNode) child;
                    if (row.hasChildren()) {
                        row.setExpanded(expanded);
                        setAllExpanded(row.getChildren(), expanded);
                    }
                    if (flag) {
                        break;
                    }
                } else {
                    break;
                }
            } else
                break;
            i++;
        } while (!flag);
    }

    public boolean isExpanded(Integer id) {
        // An unknown id, or a call before any row exists, raises NullPointerException here; it is
        // logged and the row is reported as expanded.
        try {
            return rowsById.get(id).isExpanded();
        } catch (NullPointerException npe) {
            Log.error(strings[3] + npe.getMessage() + strings[2] + id);
            // return true by default;
        }
        return true;
    }

    public boolean[] getFlags() {
        // Allocates a new array on each call; slots of rows hidden under collapsed rows stay
        // false.
        flags = new boolean[count];
        flagIndex = 0;
        collectFlags(rootRows);
        return flags;
    }

    public Color[] getColors() {
        colors = new Color[count];
        flagIndex = 0;
        collectColors(rootRows);
        return colors;
    }

    /**
     * @param rows
     */
    private void collectFlags(@NotNull LinkedList<FileNode> rows) {
        boolean flag = Text.flag;
        // Each row takes the next slot, and expanded rows with children fill the following slots
        // by recursion. Otherwise the cursor jumps by the row's reference count, so positions stay
        // aligned with the full row list. For example, a collapsed row in slot 0 with count 2
        // leaves slots 1 and 2 false, and its next sibling lands in slot 3.
        for (FileNode row : rows) {
            flags[flagIndex++] = row.isEnabled();
            if (row.hasChildren() && row.isExpanded()) {
                collectFlags(row.getChildren());
                if (flag) {
                    flagIndex += row.getRefCount();
                }
            } else {
                flagIndex += row.getRefCount();
            }
            if (flag) {
                break;
            }
        }
    }

    /**
     * @param rows
     */
    private void collectColors(@NotNull LinkedList<FileNode> rows) {
        boolean flag = Text.flag;
        // Mirrors collectFlags but stores colors, so skipped slots stay null.
        for (FileNode row : rows) {
            colors[flagIndex++] = row.getColor();
            if (row.hasChildren() && row.isExpanded()) {
                collectColors(row.getChildren());
                if (flag) {
                    flagIndex += row.getRefCount();
                }
            } else {
                flagIndex += row.getRefCount();
            }
            if (flag) {
                break;
            }
        }
    }

    /**
     * @param rows
     * @return the rows, one per line
     */
    private String describe(LinkedList<FileNode> rows) {
        boolean flag = Text.flag;
        // Writes each row's toString on its own line, depth first, including rows under collapsed
        // parents.
        StringBuffer sb = new StringBuffer();
        do {
            {
                for (FileNode row : rows) {
                    sb.append(row.toString()).append("\n");
                    if (flag) {
                        break;
                    }
                    if (row.hasChildren()) {
                        sb.append(describe(row.getChildren()));
                    }
                    if (flag) {
                        break;
                    }
                }
            }
            break;
        } while (!flag);
        return sb.toString();
    }

    @Override
    public String toString() {
        return describe(rootRows) + strings[0];
    }

    /**
     * Clears the range so the next widening in setChecked starts it over.
     */
    public void resetDates() {
        minStart = null;
        maxFinish = null;
    }

    /**
     * @return Returns the minStart.
     */
    public Date getMinStart() {
        return minStart;
    }

    /**
     * @return Returns the maxFinish.
     */
    public Date getMaxFinish() {
        return maxFinish;
    }

    /**
     * Reverses the obfuscation of an embedded string.
     */
    private static String decode(String s) {
        // XORs each character with one of five keys chosen by position modulo 5 and interns the
        // result, so equal results share one String instance.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 23;
                    break;
                case 1:
                    key = 86;
                    break;
                case 2:
                    key = 52;
                    break;
                case 3:
                    key = 25;
                    break;
                default:
                    key = 1;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
