package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of the purchase-type list: the types the purchase form's drop-down offers.
 */
public class PurDownBean {

    private int status;
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
