package com.example.dell.zfqy.Bean;

/**
 * Reply of the request forms' submit calls (leave, overtime, trip, going out, seal, reserve
 * fund, performance plan). 1018 means submitted.
 */
public class SendLeaveBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
