/*
 * Gathers the fields that the contract and reimbursement details share on top of RequestDetails.
 * The bound S lets each reply's nested step type parse approval_id into typed ApprovalStep
 * objects, kept in approval order. A list is null when its key is missing, so callers must check
 * before iterating.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * A request with photos and attachments (a contract, a reimbursement) as its details reply gives
 * it: the applicant, when it was made, the rejection reason, the photos, the approver steps, whose
 * type S each reply names (its ApprovalIdBean), and the attachments.
 */
public class FiledRequest<S extends ApprovalStep> extends RequestDetails {

    private String name;
    private String created_at;
    /**
     * Rejection reason; "" when none.
     */
    private String reason;
    /**
     * Image URLs.
     */
    private List<String> img;
    /**
     * Keeps the order of the JSON array, which is the approval order.
     */
    private List<S> approval_id;
    /**
     * Attachment URLs.
     */
    private List<String> file;

    public String getName() {
        return name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getReason() {
        return reason;
    }

    public List<String> getImg() {
        return img;
    }

    public List<S> getApproval_id() {
        return approval_id;
    }

    public List<String> getFile() {
        return file;
    }
}
