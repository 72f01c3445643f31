/*
 * Does not extend Reply, so it holds only info and has no status field.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/department: the departments of a branch.
 */
public class RegisterBean {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean extends NamedItem {}
}
