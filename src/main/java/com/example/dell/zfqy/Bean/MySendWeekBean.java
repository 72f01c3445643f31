/*
 * Sent and received summaries share one row type. SendWeekAdapter shows the name, turns type into
 * the week or month label and formats created_at as a date.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/mesummary and /api/mereceived: weekly and monthly summaries.
 */
public class MySendWeekBean extends Reply<List<MySendWeekBean.InfoEntity>> {

    public static class InfoEntity {

        private int id;
        /**
         * Who wrote it.
         */
        private String name;
        /**
         * 1 week, 2 month.
         */
        private int type;
        /**
         * Unix timestamp as text.
         */
        private String created_at;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * SendWeekAdapter shows any value other than 1 as a month summary.
         */
        public int getType() {
            return type;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
