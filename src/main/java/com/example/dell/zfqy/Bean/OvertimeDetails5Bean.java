/*
 * Describes one overtime request's reply. TimedRequest supplies the span, reason, photos and
 * approver steps, typed by the nested ApprovalIdBean, and InfoBean adds only the creation time.
 */
package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/overtimedet: one overtime request.
 */
public class OvertimeDetails5Bean extends Reply<OvertimeDetails5Bean.InfoBean> {

    public static class InfoBean extends TimedRequest<InfoBean.ApprovalIdBean> {

        private String created_at;

        public String getCreated_at() {
            return created_at;
        }

        /**
         * One approver of the request, in approval order.
         */
        public static class ApprovalIdBean extends ApprovalStep {}
    }
}
