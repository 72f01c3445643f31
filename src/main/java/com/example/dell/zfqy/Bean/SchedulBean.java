package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/listschedule: the schedules of one day.
 */
public class SchedulBean {

    private int status;
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean extends ScheduleItem {}
}
