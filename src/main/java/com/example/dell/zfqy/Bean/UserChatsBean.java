/*
 * Describes the contact list reply. info is an object that wraps list rather than the list itself,
 * so readers go through getInfo().getList(). Each entry is a name and a phone number.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/groupmembers: the colleagues of the contact list.
 */
public class UserChatsBean extends Reply<UserChatsBean.InfoEntity> {

    public static class InfoEntity {

        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * One colleague; the phone number is the chat id.
         */
        public static class ListEntity {

            private String tel;
            private String name;

            public String getTel() {
                return tel;
            }

            public String getName() {
                return name;
            }
        }
    }
}
