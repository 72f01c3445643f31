/*
 * Base of the replies without data. It is read by getters only, so success is judged by comparing
 * getStatus with the call's own code.
 */
package com.example.dell.zfqy.Bean;

/**
 * A reply that is only a status code and the message to show. Each call's reply keeps its own
 * class (MsgBean, SendLeaveBean, ApprovalBean, ...), an empty subclass of this one that says
 * which code means success; Gson fills the inherited fields.
 */
public class StatusReply {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
