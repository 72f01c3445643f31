package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/upuserinfo (save the profile). 1011 means saved.
 */
public class ModifyBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
