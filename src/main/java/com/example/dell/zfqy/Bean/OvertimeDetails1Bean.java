/*
 * Describes the reply of one meeting request. InfoBean inherits the id, state and the viewer's
 * is_del and is_ok flags from RequestDetails. It adds the meeting's name, time span, place and
 * content, the approver steps and the copied people. The nested step and copy types are empty
 * subclasses, so all of their fields come from ApprovalStep and NamedItem.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/meetingdetail: one meeting request.
 */
public class OvertimeDetails1Bean extends Reply<OvertimeDetails1Bean.InfoBean> {

    /**
     * Extends RequestDetails rather than TimedRequest, so its span and approver list are declared
     * here.
     */
    public static class InfoBean extends RequestDetails {

        private String name;
        private String conference_name;
        private String start_time;
        private String end_time;
        private String conference_address;
        private String created_at;
        private String content;
        /**
         * Rejection reason; "" when none.
         */
        private String reason;
        /**
         * Both lists use this class's own nested types, so another reply's step class cannot be
         * assigned here even though it shares ApprovalStep.
         */
        private List<ApprovalIdBean> approval_id;
        private List<CcUseridsBean> cc_userids;

        public String getName() {
            return name;
        }

        public String getConference_name() {
            return conference_name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getConference_address() {
            return conference_address;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContent() {
            return content;
        }

        public String getReason() {
            return reason;
        }

        public List<ApprovalIdBean> getApproval_id() {
            return approval_id;
        }

        public List<CcUseridsBean> getCc_userids() {
            return cc_userids;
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
