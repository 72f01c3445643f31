/*
 * Describes the reply that carries one seal request: Reply supplies the status and info,
 * RequestDetails supplies the request's id, state and viewer rights, and InfoBean adds the
 * applicant, the file and seal details and the approver steps. There are no setters, so every
 * value comes only from deserialising a reply.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 用章详情 (/api/sealdetail). The seal request names its approvers appr_id, as the reserve-fund
 * request does, so the steps reuse ReserveFundBean's ApprIdBean and are shown with the same adapter.
 */
public class OfficialSealDetailsBean extends Reply<OfficialSealDetailsBean.InfoBean> {

    /**
     * Extends RequestDetails directly rather than TimedRequest, so it has none of TimedRequest's
     * span, duration or jreason fields.
     */
    public static class InfoBean extends RequestDetails {

        private String user_name;
        private String department;
        private String seal_date;
        private String file_name;
        private String file_count;
        private String file_type_name;
        private String seal_type_name;
        private String created_at;
        private String reason;
        private List<String> img;
        /**
         * Typed with ReserveFundBean's nested step class, so a change to that class also changes
         * how these steps are read.
         */
        private List<ReserveFundBean.InfoBean.ApprIdBean> appr_id;

        public String getUser_name() {
            return user_name;
        }

        public String getDepartment() {
            return department;
        }

        public String getSeal_date() {
            return seal_date;
        }

        public String getFile_name() {
            return file_name;
        }

        public String getFile_count() {
            return file_count;
        }

        public String getFile_type_name() {
            return file_type_name;
        }

        public String getSeal_type_name() {
            return seal_type_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getReason() {
            return reason;
        }

        public List<String> getImg() {
            return img;
        }

        public List<ReserveFundBean.InfoBean.ApprIdBean> getAppr_id() {
            return appr_id;
        }
    }
}
