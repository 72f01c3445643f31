package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/getcity: the provinces (city_id 1) or the children of the given place.
 */
public class CityBean {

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
