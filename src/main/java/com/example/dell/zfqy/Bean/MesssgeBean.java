/*
 * The list keeps the server's newest-first order, so callers show it as it comes. Each InfoEntity
 * is read-only and filled by Gson from keys of the same names.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/systemmessage: the user's system messages, newest first.
 */
public class MesssgeBean extends Reply<List<MesssgeBean.InfoEntity>> {

    public static class InfoEntity {

        private int id;
        private String title;
        private String content;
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

        public String getCreated_at() {
            return created_at;
        }
    }
}
