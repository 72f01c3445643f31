/*
 * Describes the reply of one leave request. TimedRequest supplies the span, reason, photos and
 * approvers, typed by the nested ApprovalIdBean, and InfoBean adds the creation time and the leave
 * kind.
 */
package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/leavedetail: one leave request.
 */
public class OvertimeDetails2Bean extends Reply<OvertimeDetails2Bean.InfoBean> {

    public static class InfoBean extends TimedRequest<InfoBean.ApprovalIdBean> {

        private String created_at;
        /**
         * 1 事假, 2 年假, 3 病假, 4 调休, 5 产假, 6 陪产假, 7 婚假, 8 例假, 9 丧假, 10 哺乳假.
         */
        private int leave_type;

        public String getCreated_at() {
            return created_at;
        }

        public int getLeave_type() {
            return leave_type;
        }

        /**
         * One approver of the request, in approval order.
         */
        public static class ApprovalIdBean extends ApprovalStep {}
    }
}
