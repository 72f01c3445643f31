package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * A launched-request list (rows of MySend1rAdapter).
 */
public class LaunchedBean extends Reply<List<LaunchedBean.InfoBean>> {

    /**
     * type: 0 travel, 1 contract, 2 going out, 3 leave, 4 meeting, 5 overtime, 6 purchase,
     * 7 reimbursement, 8 summary/performance, 9 seal, 10 reserve fund.
     */
    public static class InfoBean {

        private int type;
        private int status;
        private String title;
        private String start_time;
        private String end_time;
        private String created_at;

        public int getType() {
            return type;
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
    }
}
