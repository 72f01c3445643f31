package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/forgetpwd. 1008 means the password was reset.
 */
public class NewPasswordBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
