/*
 * The going-out InfoBean adds nothing to TimedRequest; its nested ApprovalIdBean is also the step
 * type that TravelDetailsBean reuses.
 */
package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/gooutdetail: one going-out request.
 */
public class OvertimeDetails4Bean extends Reply<OvertimeDetails4Bean.InfoBean> {

    public static class InfoBean extends TimedRequest<InfoBean.ApprovalIdBean> {

        /**
         * One approver of the request, in approval order.
         */
        public static class ApprovalIdBean extends ApprovalStep {}
    }
}
