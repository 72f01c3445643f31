package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/reservedetail: one reserve-fund request.
 */
public class ReserveFundBean extends Reply<ReserveFundBean.InfoBean> {

    public static class InfoBean {

        private int id;
        private String user_name;
        private String department;
        private String created_at;
        private String reserve_reason;
        private String reserve_price;
        /**
         * Rejection reason; "" when none.
         */
        private String reason;
        private List<ApprIdBean> appr_id;
        private List<CcUsersidBean> cc_usersid;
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
        public static class ApprIdBean extends ApprovalStep {}

        /**
         * One person the request is copied to.
         */
        public static class CcUsersidBean extends NamedItem {}
    }
}
