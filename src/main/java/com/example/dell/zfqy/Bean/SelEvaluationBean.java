/*
 * Describes the scoring reply of a plan. InfoBean binds PerformancePlan's type parameters to its
 * nested classes and adds the two totals and the edit flag, and each indicator carries its id and
 * both scores. It extends PerformancePlan directly rather than ReviewedPlan, so no approve or
 * reject flags are read here.
 */
package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/scoredetail: a plan with the employee's and the superior's scores.
 */
public class SelEvaluationBean extends Reply<SelEvaluationBean.InfoBean> {

    public static class InfoBean extends PerformancePlan<InfoBean.ZhibBean, InfoBean.ApprovalIdBean, InfoBean.CcUseridsBean> {

        /**
         * The employee's total.
         */
        private int myscore;
        /**
         * The superior's total.
         */
        private int upscore;
        /**
         * 1 when the viewer may enter scores.
         */
        private int is_edit;

        public int getMyscore() {
            return myscore;
        }

        public int getUpscore() {
            return upscore;
        }

        public int getIs_edit() {
            return is_edit;
        }

        /**
         * One indicator of the plan. Scores are 0 until given.
         */
        public static class ZhibBean extends PlanIndicator {

            private int id;
            private int myscore;
            private int upscore;

            /**
             * Lets an entered score be kept on the parsed indicator itself. It does not touch
             * InfoBean's myscore total, so that total stays as received until recomputed
             * elsewhere.
             */
            public void setMyscore(int myscore) {
                this.myscore = myscore;
            }

            public int getId() {
                return id;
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
