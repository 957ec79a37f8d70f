/*
 * Holds timeline display settings serialized with Simple XML under short element names:
 * orientation, a date range, visibility and the ids of the tasks shown. strict = false lets
 * reading skip elements this class does not declare.
 */
package com.brabeza.spv.data.shadowData;

import com.brabeza.Task;
import com.brabeza.view.Orientation;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

@Root(name = "Timeline", strict = false)
public class TimelineData {

    /**
     * New instances start with the default orientation.
     */
    @Element(name = "a", required = false)
    private Orientation orientation = Orientation.getDefaultOrientation();

    @Element(name = "b", required = false)
    private Date startDate;

    @Element(name = "c", required = false)
    private Date endDate;

    /**
     * Stored as ids rather than Task objects. getTasksShown returns this array itself, not a copy.
     */
    @ElementArray(name = "tasksShown", entry = "id", required = false)
    private Integer[] tasksShown;

    @Element(name = "e", required = false)
    private boolean visible = true;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public Integer[] getTasksShown() {
        return tasksShown;
    }

    /**
     * Copies each task's id in list order, so tasks with ids 4 and 9 give [4, 9]. An empty list
     * gives a zero-length array, and a null list throws NullPointerException.
     */
    public void setTasksShown(List<Task> tasksShown) {
        boolean flag = Annotation.flag;
        this.tasksShown = new Integer[tasksShown.size()];
        int i = 0;
        Iterator<Task> it = tasksShown.iterator();
        while (it.hasNext()) {
            this.tasksShown[i] = it.next().getId();
            i++;
            if (flag) {
                return;
            }
        }
    }
}
