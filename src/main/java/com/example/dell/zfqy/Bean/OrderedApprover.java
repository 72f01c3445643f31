/*
 * A plain holder read only through getters; the id and name come from NamedItem, and only the
 * order position is added here.
 */
package com.example.dell.zfqy.Bean;

/**
 * One approver of a form type (/api/approvaluser): id, name and place in the approval order.
 * Approver1Bean and ApproversBean keep their own nested type for it, an empty subclass of this one.
 */
public class OrderedApprover extends NamedItem {

    /**
     * Position in the approval order, 1 first.
     */
    private int level;

    public int getLevel() {
        return level;
    }
}
