package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/contractdetail: one contract request.
 */
public class ContractDetails1Bean extends Reply<ContractDetails1Bean.InfoBean> {

    public static class InfoBean {

        private int id;
        private String name;
        private String department;
        private String contract_number;
        private String contract_title;
        private String contract_date;
        private String name_our_company;
        private String charge_our_company;
        private String dname_our_company;
        private String dcharge_our_company;
        private String content;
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
