/*
 * Adds the setter's name and the open or completed state to TaskBrief, so one row type serves all
 * four list calls whatever their filter.
 */
package com.example.dell.zfqy.Bean;

/**
 * One task of a task list (/api/nocomplete, /api/ycomplete, /api/chcomplete, /api/mycomplete).
 * HangTask1ListBean and MyCompleteBean keep their own nested type for it, an empty subclass of
 * this one.
 */
public class TaskItem extends TaskBrief {

    /**
     * Who set the task.
     */
    private String name;
    /**
     * 0 open, 1 completed.
     */
    private int status;

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
