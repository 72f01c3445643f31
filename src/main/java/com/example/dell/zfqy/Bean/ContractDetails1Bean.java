/*
 * Parses a contract request's details. The applicant, photo, attachment and approver fields come
 * from FiledRequest, typed with this reply's own ApprovalIdBean, and InfoBean adds the contract's
 * text fields. All of these are strings that Gson fills from keys of the same name.
 */
package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/contractdetail: one contract request.
 */
public class ContractDetails1Bean extends Reply<ContractDetails1Bean.InfoBean> {

    /**
     * Binding FiledRequest's type parameter to ApprovalIdBean lets Gson parse approval_id into
     * typed steps instead of generic maps.
     */
    public static class InfoBean extends FiledRequest<InfoBean.ApprovalIdBean> {

        private String department;
        private String contract_number;
        private String contract_title;
        private String contract_date;
        private String name_our_company;
        private String charge_our_company;
        /**
         * The d-prefixed keys are separate from the our-company ones and are read on their own.
         */
        private String dname_our_company;
        private String dcharge_our_company;
        private String content;

        public String getDepartment() {
            return department;
        }

        public String getContract_number() {
            return contract_number;
        }

        public String getContract_title() {
            return contract_title;
        }

        public String getContract_date() {
            return contract_date;
        }

        public String getName_our_company() {
            return name_our_company;
        }

        public String getCharge_our_company() {
            return charge_our_company;
        }

        public String getDname_our_company() {
            return dname_our_company;
        }

        public String getDcharge_our_company() {
            return dcharge_our_company;
        }

        public String getContent() {
            return content;
        }

        /**
         * One approver of the request, in approval order.
         */
        public static class ApprovalIdBean extends ApprovalStep {}
    }
}
