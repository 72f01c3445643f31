/*
 * Describes one task's reply. InfoBean is a standalone class, not a TaskBrief, and holds the
 * content, times, viewer flags and two people lists built from NamedItem. It has no id or title,
 * so those must come from the list row that opened it.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/taskdetail: one task with its executors and the people copied.
 */
public class TaskDetails1Bean extends Reply<TaskDetails1Bean.InfoBean> {

    public static class InfoBean {

        private String content;
        private String created_at;
        private String end_time;
        private List<CcUseridsBean> cc_userids;
        /**
         * Separate nested types keep executors and copied people apart, even though both are plain
         * NamedItem entries.
         */
        private List<ExecutorBean> executor;
        /**
         * 1 when the viewer may delete the task.
         */
        private int is_del;
        /**
         * 1 when the viewer may mark it completed.
         */
        private int is_ok;

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getEnd_time() {
            return end_time;
        }

        public List<CcUseridsBean> getCc_userids() {
            return cc_userids;
        }

        public List<ExecutorBean> getExecutor() {
            return executor;
        }

        public int getIs_del() {
            return is_del;
        }

        public int getIs_ok() {
            return is_ok;
        }

        /**
         * One person the request is copied to.
         */
        public static class CcUseridsBean extends NamedItem {}

        /**
         * One person the task is given to.
         */
        public static class ExecutorBean extends NamedItem {}
    }
}
