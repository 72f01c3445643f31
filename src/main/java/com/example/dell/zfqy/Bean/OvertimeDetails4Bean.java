package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/gooutdetail: one going-out request.
 */
public class OvertimeDetails4Bean extends Reply<OvertimeDetails4Bean.InfoBean> {

    public static class InfoBean {

        private int id;
        private String name;
        private String department;
        private String start_time;
        private String end_time;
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
        private List<ApprovalIdBean> approval_id;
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

        public List<ApprovalIdBean> getApproval_id() {
            return approval_id;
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
