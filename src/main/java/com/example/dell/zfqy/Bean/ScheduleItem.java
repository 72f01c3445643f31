package com.example.dell.zfqy.Bean;

/**
 * One schedule: title, place and time span (/api/index today's schedules, /api/listschedule a
 * day's). Index1Bean and SchedulBean keep their own nested type for it, an empty subclass of
 * this one.
 */
public class ScheduleItem {

    private int id;
    private String title;
    private String address;
    private String start_time;
    private String end_time;

    public int getId() {
        return id;
    }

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
}
