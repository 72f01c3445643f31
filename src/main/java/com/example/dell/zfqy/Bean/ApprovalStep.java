/*
 * Extends NamedItem, so id and name come from there and only the step state and act time are added
 * here; Gson matches fields by name, so renaming status or updated_at breaks parsing.
 */
package com.example.dell.zfqy.Bean;

/**
 * One approver of a request or plan, in approval order: the approver's user id and name, the
 * state of this step and when the approver acted. The details replies keep their own nested
 * type for it (ApprovalIdBean, ApprIdBean), an empty subclass of this one.
 */
public class ApprovalStep extends NamedItem {

    /**
     * This approver's step: 0 waiting, 1 agreed, 2 rejected.
     */
    private int status;
    /**
     * When this approver acted; "" while waiting.
     */
    private String updated_at;

    public int getStatus() {
        return status;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
