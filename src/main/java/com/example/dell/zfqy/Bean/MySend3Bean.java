package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/yiapproved: the requests I have acted on.
 */
public class MySend3Bean extends Reply<List<MySend3Bean.InfoBean>> {

    /**
     * type: 0 travel, 1 contract, 2 going out, 3 leave, 4 meeting, 5 overtime, 6 purchase,
     * 7 reimbursement, 8 summary/performance, 9 seal, 10 reserve fund.
     */
    public static class InfoBean {

        private int type;
        private int id;
        /**
         * 0 and 1 under review, 2 approved, 3 revoked, 4 rejected.
         */
        private int status;
        private String title;
        private String start_time;
        private String end_time;
        private String created_at;
        private String contract_title;
        private String conference_name;
        private String type_name;

        public int getType() {
            return type;
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContract_title() {
            return contract_title;
        }

        public String getConference_name() {
            return conference_name;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
