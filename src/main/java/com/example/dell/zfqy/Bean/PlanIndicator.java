/*
 * Holds the fields that every plan reply's indicator class shares; subclasses add only what their
 * reply sends. Weight is text here, while PerformancePlan's weight_count is a number, so summing
 * weights needs a parse.
 */
package com.example.dell.zfqy.Bean;

/**
 * One indicator of a performance plan: its kind, title, weight and what it asks. Each plan reply
 * keeps its own ZhibBean, a subclass of this one (with the id and scores where the reply has them).
 */
public class PlanIndicator {

    /**
     * 0 own indicator, 1 fixed one.
     */
    private int type;
    private String title;
    private String weight;
    private String content;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getWeight() {
        return weight;
    }

    public String getContent() {
        return content;
    }
}
