package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/approvaluser: the approvers of a form type (type_id), in approval order.
 */
public class ApproversBean {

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
        private String name;
        /**
         * Position in the approval order, 1 first.
         */
        private int level;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getLevel() {
            return level;
        }
    }
}
