/*
 * Holds the fields that the time-span request replies share, with S left to each subclass so its
 * approver list is typed as that reply's nested class. It extends RequestDetails, so the id, state
 * and viewer flags come with it. reason is the applicant's reason and jreason the rejection
 * reason; these two fields are easy to swap.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * A request for a span of time (going out, overtime, leave, a business trip) as its details reply
 * gives it: the applicant and department, the span, the reason, the photos and the approver steps,
 * whose type S each reply names (its ApprovalIdBean).
 */
public class TimedRequest<S extends ApprovalStep> extends RequestDetails {

    private String name;
    private String department;
    private String start_time;
    private String end_time;
    /**
     * Duration is text as sent; nothing here derives it from start and end.
     */
    private String duration;
    private String reason;
    /**
     * Rejection reason; "" when none.
     */
    private String jreason;
    /**
     * Image URLs.
     */
    private List<String> img;
    private List<S> approval_id;

    public String getName() {
        return name;
    }

    public String getDepartment() {
        return department;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getDuration() {
        return duration;
    }

    public String getReason() {
        return reason;
    }

    public String getJreason() {
        return jreason;
    }

    public List<String> getImg() {
        return img;
    }

    public List<S> getApproval_id() {
        return approval_id;
    }
}
