/*
 * Describes one schedule's reply. InfoBean takes the title, place and span from Schedule and adds
 * the reminder label, the creator and the delete flag. It carries no id of its own.
 */
package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/scheduledet: one schedule.
 */
public class ScheduleDetailsBean extends Reply<ScheduleDetailsBean.InfoBean> {

    public static class InfoBean extends Schedule {

        /**
         * The reminder's label.
         */
        private String remind_time;
        /**
         * Who created it.
         */
        private String users_name;
        /**
         * 1 when the viewer may delete it.
         */
        private int is_del;

        public String getRemind_time() {
            return remind_time;
        }

        public String getUsers_name() {
            return users_name;
        }

        public int getIs_del() {
            return is_del;
        }
    }
}
