package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/position (positions of a department) and /api/getpos (work types of a
 * position).
 */
public class PositionBean {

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
