/*
 * One call fills both home lists. The row types reuse ScheduleItem and TaskBrief, and either list
 * is null when its key is missing.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/index: today's schedules and open tasks for the home tab.
 */
public class Index1Bean extends Reply<Index1Bean.InfoBean> {

    public static class InfoBean {

        private List<ScheduleBean> schedule;
        private List<TaskBean> task;

        public List<ScheduleBean> getSchedule() {
            return schedule;
        }

        public List<TaskBean> getTask() {
            return task;
        }

        public static class ScheduleBean extends ScheduleItem {}

        public static class TaskBean extends TaskBrief {}
    }
}
