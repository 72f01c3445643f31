/*
 * info is a list of groups, each a string id and a name; the id is kept as text exactly as the
 * reply gave it.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/grouplist: the chat groups the user is in.
 */
public class UserGroupBean extends Reply<List<UserGroupBean.InfoBean>> {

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
