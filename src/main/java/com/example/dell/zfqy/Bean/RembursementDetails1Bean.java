package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/reimbdetail: one reimbursement request.
 */
public class RembursementDetails1Bean extends Reply<RembursementDetails1Bean.InfoBean> {

    public static class InfoBean {

        private int id;
        private String name;
        private String reimbursement_amount;
        private String reimbursement_category;
        private String detailed;
        private String created_at;
        /**
         * Rejection reason; "" when none.
         */
        private String reason;
        /**
         * Image URLs.
         */
        private List<String> img;
        private List<ApprovalIdBean> approval_id;
        /**
         * Attachment URLs.
         */
        private List<String> file;
        /**
         * 0 and 1 under review, 2 approved, 3 revoked, 4 rejected.
         */
        private int status;
        /**
         * 1 when the viewer is the applicant and may urge or revoke.
         */
        private int is_del;
        /**
         * 1 when it is the viewer's turn to approve or reject.
         */
        private int is_ok;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getReimbursement_amount() {
            return reimbursement_amount;
        }

        public String getReimbursement_category() {
            return reimbursement_category;
        }

        public String getDetailed() {
            return detailed;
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

        public List<ApprovalIdBean> getApproval_id() {
            return approval_id;
        }

        public List<String> getFile() {
            return file;
        }

        public int getStatus() {
            return status;
        }

        public int getIs_del() {
            return is_del;
        }

        public int getIs_ok() {
            return is_ok;
        }

        /**
         * One approver of the request, in approval order.
         */
        public static class ApprovalIdBean extends ApprovalStep {}
    }
}
