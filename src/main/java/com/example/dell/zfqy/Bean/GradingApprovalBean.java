/*
 * Both score lists parse into one row type, which serves both the employee's view and the
 * superior's. ismy and isup tell which side has scored, myscore and upscore hold the numbers, and
 * status follows the shared 1 to 4 approval codes.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/scorelist (my scorings) and /api/scoresplist (scorings I give).
 */
public class GradingApprovalBean extends Reply<List<GradingApprovalBean.InfoBean>> {

    public static class InfoBean {

        private int id;
        private String title;
        /**
         * 1 once the employee has scored.
         */
        private int ismy;
        /**
         * 1 once the superior has scored.
         */
        private int isup;
        /**
         * 1 under review, 2 approved, 3 revoked, 4 rejected.
         */
        private int status;
        /**
         * While ismy is 0 the employee has not scored, so a 0 here is not a given score.
         */
        private int myscore;
        private int upscore;
        private String created_at;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getIsmy() {
            return ismy;
        }

        public int getIsup() {
            return isup;
        }

        public int getStatus() {
            return status;
        }

        public int getMyscore() {
            return myscore;
        }

        public int getUpscore() {
            return upscore;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
