package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/grouplist: the chat groups the user is in.
 */
public class UserGroupBean {

    private int status;
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String group_id;
        private String group_name;

        public String getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }
    }
}
