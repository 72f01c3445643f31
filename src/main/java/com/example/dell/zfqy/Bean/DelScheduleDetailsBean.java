package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/delschedule. 1025 means deleted.
 */
public class DelScheduleDetailsBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
