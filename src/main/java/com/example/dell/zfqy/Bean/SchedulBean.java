/*
 * info is a list of ScheduleItem entries, each with an id, title, place and span.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/listschedule: the schedules of one day.
 */
public class SchedulBean extends Reply<List<SchedulBean.InfoBean>> {

    public static class InfoBean extends ScheduleItem {}
}
