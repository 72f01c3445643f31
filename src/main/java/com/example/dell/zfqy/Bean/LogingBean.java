/*
 * Stands apart from Reply, holding only status and access_token; the token means something only
 * when status is 0.
 */
package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/login: status 0 with the token that every later call sends as Bearer.
 */
public class LogingBean {

    private int status;
    private String access_token;

    public int getStatus() {
        return status;
    }

    public String getAccess_token() {
        return access_token;
    }
}
