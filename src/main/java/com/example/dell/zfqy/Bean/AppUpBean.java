/*
 * Carries the version offer as the Reply payload; the fields are read-only and filled from JSON by
 * name, so their names must match the server's keys.
 */
package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/upgrade: the newest app version on offer.
 */
public class AppUpBean extends Reply<AppUpBean.InfoBean> {

    public static class InfoBean {

        /**
         * Whether the update is forced; only forced ones are offered.
         */
        private boolean is_qiangzhi;
        /**
         * The newest versionCode.
         */
        private int version;
        /**
         * URL of the update-check JSON that the update manager reads.
         */
        private String bburl;

        public boolean isIs_qiangzhi() {
            return is_qiangzhi;
        }

        public int getVersion() {
            return version;
        }

        public String getBburl() {
            return bburl;
        }
    }
}
