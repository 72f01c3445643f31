/*
 * Describes the started-requests list. Each InfoBean row takes its type, id and texts from
 * RequestRow and adds the status text and names. Here status is a String, unlike the numeric
 * status of RequestDetails, so comparisons must use the text.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/launched: the requests I started.
 */
public class SendBean extends Reply<List<SendBean.InfoBean>> {

    /**
     * A row with its status as text and the names it shows.
     */
    public static class InfoBean extends RequestRow {

        /**
         * The status as text: 审核中, 已通过, 已撤销 or 已拒绝.
         */
        private String status;
        private String applicant;
        private String user;
        private String name;

        public String getStatus() {
            return status;
        }

        public String getApplicant() {
            return applicant;
        }

        public String getUser() {
            return user;
        }

        public String getName() {
            return name;
        }
    }
}
