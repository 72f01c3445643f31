package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/getenterprise: the branches (enterprises) to register with.
 */
public class BranchOfficeBean {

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
