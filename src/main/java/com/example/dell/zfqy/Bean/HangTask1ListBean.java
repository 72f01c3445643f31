package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/nocomplete, /api/ycomplete and /api/chcomplete: a list of tasks.
 */
public class HangTask1ListBean {

    private int status;
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean extends TaskItem {}
}
