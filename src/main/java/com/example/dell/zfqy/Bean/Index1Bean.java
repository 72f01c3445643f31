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

        public static class TaskBean {

            private int id;
            private String title;
            private String content;
            private String end_time;
            private String created_at;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
