package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/mycomplete: the tasks the user set.
 */
public class MyCompleteBean {

    private int status;
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private int id;
        private String title;
        private String content;
        private String end_time;
        private String created_at;
        /**
         * Who set the task.
         */
        private String name;
        /**
         * 0 open, 1 completed.
         */
        private int status;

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

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }
    }
}
