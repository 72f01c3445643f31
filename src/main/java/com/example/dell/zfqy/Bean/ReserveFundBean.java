/*
 * Describes one reserve-fund request's reply. InfoBean extends RequestDetails for the id, state
 * and viewer rights, and adds the applicant, amount and reason texts, the approver steps and the
 * copied people. Its nested ApprIdBean is also the step type OfficialSealDetailsBean uses, so its
 * shape serves both replies.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/reservedetail: one reserve-fund request.
 */
public class ReserveFundBean extends Reply<ReserveFundBean.InfoBean> {

    public static class InfoBean extends RequestDetails {

        private String user_name;
        private String department;
        private String created_at;
        private String reserve_reason;
        /**
         * The amount is a string, so it must be parsed before any sum or comparison.
         */
        private String reserve_price;
        /**
         * Rejection reason; "" when none.
         */
        private String reason;
        private List<ApprIdBean> appr_id;
        /**
         * Spelled cc_usersid, unlike cc_userids elsewhere; the field name has to match the reply's
         * key for the list to be filled.
         */
        private List<CcUsersidBean> cc_usersid;

        public String getUser_name() {
            return user_name;
        }

        public String getDepartment() {
            return department;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getReserve_reason() {
            return reserve_reason;
        }

        public String getReserve_price() {
            return reserve_price;
        }

        public String getReason() {
            return reason;
        }

        public List<ApprIdBean> getAppr_id() {
            return appr_id;
        }

        public List<CcUsersidBean> getCc_usersid() {
            return cc_usersid;
        }

        /**
         * One approver of the request, in approval order.
         */
        public static class ApprIdBean extends ApprovalStep {}

        /**
         * One person the request is copied to.
         */
        public static class CcUsersidBean extends NamedItem {}
    }
}
