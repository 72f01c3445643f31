package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/register. 1004 means registered.
 */
public class SendRegisterBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
