/*
 * Describes one performance plan reply. InfoBean binds ReviewedPlan's three type parameters to its
 * own nested indicator, step and copy classes, so the lists arrive typed as these classes. It adds
 * the plan's id and its numeric month, and its indicators add an id to PlanIndicator.
 */
package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/jxdetail: one performance plan.
 */
public class PerformanceBean extends Reply<PerformanceBean.InfoBean> {

    public static class InfoBean extends ReviewedPlan<InfoBean.ZhibBean, InfoBean.ApprovalIdBean, InfoBean.CcUseridsBean> {

        private int id;
        /**
         * The plan's month as a timestamp in seconds.
         */
        private int jxdate_int;

        public int getId() {
            return id;
        }

        public int getJxdate_int() {
            return jxdate_int;
        }

        /**
         * One indicator of the plan.
         */
        public static class ZhibBean extends PlanIndicator {

            private int id;

            public int getId() {
                return id;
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
