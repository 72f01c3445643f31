/*
 * Both plan lists parse into one row type, so my plans and the plans to approve share it; status
 * uses the same 1 to 4 codes as the score lists.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/jxlist (my plans) and /api/jxsplist (plans to approve).
 */
public class ManageBean extends Reply<List<ManageBean.InfoBean>> {

    public static class InfoBean {

        private int id;
        /**
         * 1 under review, 2 approved, 3 revoked, 4 rejected.
         */
        private int status;
        private String title;
        /**
         * The plan's month.
         */
        private String jxdate;
        private String department;
        private String position;
        private String created_at;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        /**
         * jxdate names the plan's month, while created_at says when it was filed; they are
         * separate fields.
         */
        public String getJxdate() {
            return jxdate;
        }

        public String getDepartment() {
            return department;
        }

        public String getPosition() {
            return position;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
