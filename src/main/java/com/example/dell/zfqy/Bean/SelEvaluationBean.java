package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/scoredetail: a plan with the employee's and the superior's scores.
 */
public class SelEvaluationBean extends Reply<SelEvaluationBean.InfoBean> {

    public static class InfoBean {

        private String name;
        private String jxdate;
        /**
         * Sum of the indicators' weights.
         */
        private int weight_count;
        /**
         * The employee's total.
         */
        private int myscore;
        /**
         * The superior's total.
         */
        private int upscore;
        /**
         * 1 under review, 2 approved, 3 revoked, 4 rejected.
         */
        private int status;
        /**
         * 1 when the viewer may enter scores.
         */
        private int is_edit;
        private List<ZhibBean> zhib;
        private List<ApprovalIdBean> approval_id;
        private List<CcUseridsBean> cc_userids;

        public String getName() {
            return name;
        }

        public String getJxdate() {
            return jxdate;
        }

        public int getWeight_count() {
            return weight_count;
        }

        public int getMyscore() {
            return myscore;
        }

        public int getUpscore() {
            return upscore;
        }

        public int getStatus() {
            return status;
        }

        public int getIs_edit() {
            return is_edit;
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
         * One indicator of the plan. Scores are 0 until given.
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
            private int myscore;
            private int upscore;

            public void setMyscore(int myscore) {
                this.myscore = myscore;
            }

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

            public int getMyscore() {
                return myscore;
            }

            public int getUpscore() {
                return upscore;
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
