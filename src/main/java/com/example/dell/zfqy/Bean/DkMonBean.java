/*
 * Describes one month of punch cells for the calendar; msg points at today's cell, and each
 * DataBeanX carries the day's mark and its PunchTimes. clicked is the only mutable field and
 * exists only on the client, so a new fetch starts with no cell selected.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/punchcalendar: one cell per day of the chosen month.
 */
public class DkMonBean {

    /**
     * 1-based index of today's cell in data.
     */
    private int msg;
    private List<DataBeanX> data;

    /**
     * Because msg is 1-based, today's element is getData().get(getMsg() - 1); for example msg 5
     * gives index 4.
     */
    public int getMsg() {
        return msg;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Day of month as shown in the cell.
         */
        private String day;
        /**
         * Mark of the cell: "0" punched normally, "1" punch missing or late, "2" none.
         */
        private String type;
        /**
         * "1" for today.
         */
        private String current_day;
        /**
         * The cell's date.
         */
        private String current_time;
        private DataBean data;
        /**
         * The selected cell; kept on the client, not sent by the server.
         */
        private boolean clicked;

        /**
         * Nothing here keeps a single clicked cell, so callers that move the selection must clear
         * the old cell themselves.
         */
        public void setClicked(boolean clicked) {
            this.clicked = clicked;
        }

        public String getDay() {
            return day;
        }

        public String getType() {
            return type;
        }

        public String getCurrent_day() {
            return current_day;
        }

        public String getCurrent_time() {
            return current_time;
        }

        public DataBean getData() {
            return data;
        }

        public boolean isClicked() {
            return clicked;
        }

        public static class DataBean extends PunchTimes {}
    }
}
