package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/mycomplete: the tasks the user set.
 */
public class MyCompleteBean {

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
