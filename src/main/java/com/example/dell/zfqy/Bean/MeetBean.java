package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/meeting (publish a meeting). 1018 means submitted.
 */
public class MeetBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
