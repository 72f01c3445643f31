/*
 * Holds the four texts that every schedule reply shares. The times stay strings, so ordering or
 * comparing them needs parsing into dates first.
 */
package com.example.dell.zfqy.Bean;

/**
 * A schedule's title, place and time span: ScheduleDetailsBean's InfoBean adds its reminder,
 * creator and rights, ScheduleItem its id.
 */
public class Schedule {

    private String title;
    private String address;
    private String start_time;
    private String end_time;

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
