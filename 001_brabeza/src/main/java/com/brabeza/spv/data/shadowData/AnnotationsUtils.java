/*
 * Stores and looks up title-and-description annotations per task in the project held by the
 * ShadowDataFileManager singleton. Every method reads that shared project first. addAnnotation
 * creates the project and the task when they are missing. The lookup and removal methods treat a
 * missing project or task as nothing found and change nothing.
 */
package com.brabeza.spv.data.shadowData;

import com.brabeza.view.SPVFrame;

import java.util.Iterator;
import java.util.Vector;

public class AnnotationsUtils {

    /**
     * Creates the project on first use so the task scan below always has a vector to walk.
     */
    public static void addAnnotation(String title, String description, int taskId, long annotationId) {
        boolean flag = Annotation.flag;
        SPVProjectData spvProjectData = ShadowDataFileManager.getInstance().getProject();
        if (spvProjectData == null) {
            spvProjectData = new SPVProjectData();
            ShadowDataFileManager.getInstance().setProject(spvProjectData);
        }
        TaskData taskData = null;
        int i = 0;
        int id;
        // Walks the tasks by index until one has taskId or the index passes the end. With ids [3,
        // 7] and taskId 7 it matches at i = 1 and stops on the next pass. With taskId 9 it scans
        // both, then appends a new task with id 9.
        while (true) {
            if (taskData == null) {
                id = i;
                if (flag) {
                    break;
                }
                if (id < spvProjectData.getTasks().size()) {
                    if (spvProjectData.getTasks().get(i).getId() == taskId) {
                        taskData = spvProjectData.getTasks().get(i);
                    }
                    i++;
                    if (!flag) {
                        continue;
                    }
                    SPVFrame.messageCount++;
                }
            }
            if (taskData == null) {
                taskData = new TaskData();
                taskData.setId(taskId);
                spvProjectData.addTask(taskData);
            }
            id = taskId;
            break;
        }
        // An existing annotation with this id is reused, and only its title and description are
        // replaced. An id of zero or below never matches, so a fresh Annotation is built.
        Annotation annotation = findAnnotation(id, annotationId);
        if (annotation == null) {
            annotation = new Annotation();
        }
        annotation.setTitle(title);
        annotation.setDescription(description);
        // The annotation is handed to the task whether it was found or newly built.
        taskData.addAnnotation(annotation);
    }

    /**
     * Returns the first matching annotation, or null in several cases: annotationId is zero or
     * negative, there is no project or task, the task has no annotation vector, or nothing
     * matches.
     */
    public static Annotation findAnnotation(int taskId, long annotationId) {
        boolean flag = Annotation.flag;
        Annotation annotation = null;
        if (annotationId > 0) {
            SPVProjectData spvProjectData = ShadowDataFileManager.getInstance().getProject();
            if (spvProjectData != null) {
                TaskData taskData = spvProjectData.findTask(taskId);
                if (taskData != null && taskData.getAnnotations() != null) {
                    Iterator<Annotation> annotationIte = taskData.getAnnotations().iterator();
                    while (true) {
                        if (!annotationIte.hasNext()) {
                            break;
                        }
                        Annotation current = annotationIte.next();
                        if (current.getId() == annotationId) {
                            annotation = current;
                            break;
                        } else if (flag) {
                            break;
                        }
                    }
                }
            }
        }
        return annotation;
    }

    /**
     * With no project or no such task this returns a new empty Vector, so anything added to it is
     * stored nowhere.
     */
    public static Vector<Annotation> getAnnotations(int taskId) {
        SPVProjectData spvProjectData = ShadowDataFileManager.getInstance().getProject();
        if (spvProjectData != null) {
            TaskData taskData = spvProjectData.findTask(taskId);
            if (taskData != null) {
                return taskData.getAnnotations();
            }
        }
        return new Vector<>();
    }

    public static Annotation getFirstAnnotation(int taskId) {
        SPVProjectData spvProjectData = ShadowDataFileManager.getInstance().getProject();
        if (spvProjectData != null) {
            TaskData taskData = spvProjectData.findTask(taskId);
            if (taskData != null) {
                // Unlike findAnnotation, this does not check the vector for null, so an existing
                // task must have one.
                return taskData.getAnnotations().size() > 0 ? taskData.getAnnotations().get(0) : null;
            }
        }
        return null;
    }

    /**
     * taskId is unboxed, so a null value throws NullPointerException.
     */
    public static void removeAnnotation(Integer taskId, long annotationId) {
        SPVProjectData spvProjectData = ShadowDataFileManager.getInstance().getProject();
        if (spvProjectData != null) {
            TaskData taskData = spvProjectData.findTask(taskId.intValue());
            if (taskData != null) {
                // A probe carrying only the id goes to Vector.remove, which drops the first
                // element that equals() it.
                Annotation annotation = new Annotation();
                annotation.setId(annotationId);
                taskData.getAnnotations().remove(annotation);
            }
        }
    }
}
