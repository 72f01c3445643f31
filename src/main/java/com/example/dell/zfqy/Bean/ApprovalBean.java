package com.example.dell.zfqy.Bean;

/**
 * Reply of the urge, revoke, approve/reject and score-submit calls: a status code and the
 * message to show.
 */
public class ApprovalBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
