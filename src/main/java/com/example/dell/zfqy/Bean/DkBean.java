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
     * Times and places are "" while not punched.
     */
    public static class DataBean {

        private String user_name;
        private String day;
        private String start_time;
        private String start_position;
        private String end_time;
        private String end_position;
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

        public String getStart_time() {
            return start_time;
        }

        public String getStart_position() {
            return start_position;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getEnd_position() {
            return end_position;
        }

        public String getIs_address() {
            return is_address;
        }
    }
}
