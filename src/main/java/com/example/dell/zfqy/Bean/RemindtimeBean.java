package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/remindtime: the reminder choices of a schedule or task.
 */
public class RemindtimeBean {

    private int status;
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean extends NamedItem {}
}
