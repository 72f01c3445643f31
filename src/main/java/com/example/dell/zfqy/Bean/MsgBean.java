package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/textmessage (send an SMS code). 1998 means sent.
 */
public class MsgBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
