package com.example.dell.zfqy.Bean;

/**
 * One task of a task list (/api/nocomplete, /api/ycomplete, /api/chcomplete, /api/mycomplete).
 * HangTask1ListBean and MyCompleteBean keep their own nested type for it, an empty subclass of
 * this one.
 */
public class TaskItem {

    private int id;
    private String title;
    private String content;
    private String end_time;
    private String created_at;
    /**
     * Who set the task.
     */
    private String name;
    /**
     * 0 open, 1 completed.
     */
    private int status;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
