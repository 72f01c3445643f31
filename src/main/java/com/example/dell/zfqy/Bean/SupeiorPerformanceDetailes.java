/*
 * Describes the same plan reply as PerformanceBean, read through different nested classes. Its
 * indicators have no id, and InfoBean adds the rejection reason instead of the plan id and numeric
 * month. Both bind ReviewedPlan, so the viewer flags are the same.
 */
package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/jxdetail as the approver's plan screen reads it.
 */
public class SupeiorPerformanceDetailes extends Reply<SupeiorPerformanceDetailes.InfoBean> {

    public static class InfoBean extends ReviewedPlan<InfoBean.ZhibBean, InfoBean.ApprovalIdBean, InfoBean.CcUseridsBean> {

        /**
         * Rejection reason; "" when none.
         */
        private String reason;

        public String getReason() {
            return reason;
        }

        /**
         * One indicator of the plan.
         */
        public static class ZhibBean extends PlanIndicator {}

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
