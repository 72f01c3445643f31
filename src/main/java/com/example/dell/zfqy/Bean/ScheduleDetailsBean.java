package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/scheduledet: one schedule.
 */
public class ScheduleDetailsBean extends Reply<ScheduleDetailsBean.InfoBean> {

    public static class InfoBean {

        private String title;
        private String address;
        private String start_time;
        private String end_time;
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

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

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
