package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/ccuser and /api/ccmeeting: the people a request can be copied to.
 */
public class ApproverBean {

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
