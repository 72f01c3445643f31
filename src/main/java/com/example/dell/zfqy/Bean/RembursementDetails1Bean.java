/*
 * InfoBean extends FiledRequest, binding its step type to the nested ApprovalIdBean, and adds the
 * amount, category and detailed text, all as strings.
 */
package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/reimbdetail: one reimbursement request.
 */
public class RembursementDetails1Bean extends Reply<RembursementDetails1Bean.InfoBean> {

    public static class InfoBean extends FiledRequest<InfoBean.ApprovalIdBean> {

        /**
         * Kept as text, so any arithmetic on the amount needs a parse first.
         */
        private String reimbursement_amount;
        private String reimbursement_category;
        private String detailed;

        public String getReimbursement_amount() {
            return reimbursement_amount;
        }

        public String getReimbursement_category() {
            return reimbursement_category;
        }

        public String getDetailed() {
            return detailed;
        }

        /**
         * One approver of the request, in approval order.
         */
        public static class ApprovalIdBean extends ApprovalStep {}
    }
}
