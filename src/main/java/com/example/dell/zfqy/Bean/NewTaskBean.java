package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/taskbook (new task). 1018 means added.
 */
public class NewTaskBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
