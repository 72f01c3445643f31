package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/jxdetail: one performance plan.
 */
public class PerformanceBean extends Reply<PerformanceBean.InfoBean> {

    public static class InfoBean {

        private int id;
        private String name;
        /**
         * The plan's month as text.
         */
        private String jxdate;
        /**
         * The plan's month as a timestamp in seconds.
         */
        private int jxdate_int;
        /**
         * Sum of the indicators' weights.
         */
        private int weight_count;
        /**
         * 1 under review, 2 approved, 3 revoked, 4 rejected.
         */
        private int status;
        /**
         * 1 when the viewer may edit the plan.
         */
        private int is_update;
        /**
         * 1 when the viewer may urge or revoke.
         */
        private int is_del;
        /**
         * 1 when the viewer may approve.
         */
        private int is_ok;
        /**
         * 1 when the viewer may reject.
         */
        private int is_no;
        private List<ZhibBean> zhib;
        private List<ApprovalIdBean> approval_id;
        private List<CcUseridsBean> cc_userids;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getJxdate() {
            return jxdate;
        }

        public int getJxdate_int() {
            return jxdate_int;
        }

        public int getWeight_count() {
            return weight_count;
        }

        public int getStatus() {
            return status;
        }

        public int getIs_update() {
            return is_update;
        }

        public int getIs_del() {
            return is_del;
        }

        public int getIs_ok() {
            return is_ok;
        }

        public int getIs_no() {
            return is_no;
        }

        public List<ZhibBean> getZhib() {
            return zhib;
        }

        public List<ApprovalIdBean> getApproval_id() {
            return approval_id;
        }

        public List<CcUseridsBean> getCc_userids() {
            return cc_userids;
        }

        /**
         * One indicator of the plan.
         */
        public static class ZhibBean {

            private int id;
            /**
             * 0 own indicator, 1 fixed one.
             */
            private int type;
            private String title;
            private String weight;
            private String content;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getWeight() {
                return weight;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * One approver of the request, in approval order.
         */
        public static class ApprovalIdBean extends ApprovalStep {}

        /**
         * One person the request is copied to.
         */
        public static class CcUseridsBean extends NamedItem {}
    }
}
