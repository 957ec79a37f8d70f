/*
 * Graph node for DependencyGraphPanel that wraps one Task. It copies the task's id, reads its
 * label from the task's value under key 182, and starts with empty parent and child lists and row
 * and column set to -1. The node is hidden when the panel's checkSelection returns true for the
 * task's parent. reset sets row and column back to -1 and recomputes visibility the same way.
 */
package com.brabeza.view;

import java.util.LinkedList;

public class TaskNode {
    public Integer id = null;
    public LinkedList<TaskNode> children = null;
    public LinkedList<TaskNode> parents = null;
    public int rowIndex = -1;
    public int columnIndex = -1;
    public String label = "";
    public boolean visible = true;
    public com.brabeza.Task task = null;
    final DependencyGraphPanel owner;

    TaskNode(DependencyGraphPanel panel, com.brabeza.Task task) {
        boolean wasVerbose = DependencyGraphPanel.verbose;
        owner = panel;
        id = task.getId();
        children = new LinkedList<TaskNode>();
        parents = new LinkedList<TaskNode>();
        label = (String) task.getValue(182);
        this.task = task;
        if (DependencyGraphPanel.checkSelection(panel, task.getParent())) {
            visible = false;
        }
        if (SPVFrame.messageCount != 0) {
            DependencyGraphPanel.verbose = !wasVerbose;
        }
    }

    public void reset() {
        rowIndex = -1;
        columnIndex = -1;
        visible = !DependencyGraphPanel.checkSelection(owner, task.getParent());
    }
}
