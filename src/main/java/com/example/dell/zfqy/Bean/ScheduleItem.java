/*
 * Adds only the id, which ScheduleDetailsBean lacks, so the lists are where a schedule's id comes
 * from.
 */
package com.example.dell.zfqy.Bean;

/**
 * One schedule of a list: its id and its Schedule (title, place, time span) (/api/index today's schedules, /api/listschedule a
 * day's). Index1Bean and SchedulBean keep their own nested type for it, an empty subclass of
 * this one.
 */
public class ScheduleItem extends Schedule {

    private int id;

    public int getId() {
        return id;
    }
}
