/*
 * Holds the shared task fields. TaskItem extends it for the task lists, while TaskDetails1Bean's
 * InfoBean stands apart with its own content, times and people. end_time and created_at are text,
 * so any overdue check needs parsing.
 */
package com.example.dell.zfqy.Bean;

/**
 * A task as the home tab lists it (Index1Bean's TaskBean, an empty subclass of this one): its
 * id, title, content, deadline and when it was set. TaskItem adds who set it and its state.
 */
public class TaskBrief {

    private int id;
    private String title;
    private String content;
    private String end_time;
    private String created_at;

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
}
