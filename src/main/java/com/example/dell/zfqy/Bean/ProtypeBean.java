package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/seal and /api/filetype: the seal types or the file types to pick from.
 */
public class ProtypeBean {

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
