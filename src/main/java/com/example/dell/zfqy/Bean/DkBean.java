/*
 * Not built on Reply, because this reply carries code and data instead of the common envelope, and
 * code 200 marks success. DataBean adds the owner, the day and the place flag to the times held in
 * PunchTimes.
 */
package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/punch and /api/getpunch: code 200 with the day's punch record.
 */
public class DkBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The day's punch record: whose, which day, the PunchTimes and where the clock-in was made.
     */
    public static class DataBean extends PunchTimes {

        private String user_name;
        private String day;
        /**
         * "0" when the clock-in was made at the office, "1" for field work.
         */
        private String is_address;

        public String getUser_name() {
            return user_name;
        }

        public String getDay() {
            return day;
        }

        /**
         * Comes back as text, so compare it as a string with "0" or "1".
         */
        public String getIs_address() {
            return is_address;
        }
    }
}
