/*
 * Holds one summary's full text in four sections, plus its photos, attachments and copied-to
 * people, with cc_userids parsed into NamedItem subclasses. type uses the same 1 and 2 codes as
 * the summary lists, so a detail screen can title the summary as a week or a month.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * Reply of /api/summarydetail: one weekly or monthly summary.
 */
public class MyLogDetailsWeekBean extends Reply<MyLogDetailsWeekBean.InfoBean> {

    public static class InfoBean {

        private String name;
        /**
         * Unix timestamp as text.
         */
        private String created_at;
        private String content;
        private String summary;
        private String plan;
        private String support;
        /**
         * Image URLs.
         */
        private List<String> img;
        /**
         * This list is null when its key is missing, so check it before iterating; the same holds
         * for img and file.
         */
        private List<CcUseridsBean> cc_userids;
        /**
         * Attachment URLs.
         */
        private List<String> file;
        /**
         * 1 week, 2 month.
         */
        private int type;

        public String getName() {
            return name;
        }

        /**
         * The value is seconds as text, as in MySendWeekBean; convert it with DateUtils.timedate
         * before showing it.
         */
        public String getCreated_at() {
            return created_at;
        }

        public String getContent() {
            return content;
        }

        public String getSummary() {
            return summary;
        }

        public String getPlan() {
            return plan;
        }

        public String getSupport() {
            return support;
        }

        public List<String> getImg() {
            return img;
        }

        public List<CcUseridsBean> getCc_userids() {
            return cc_userids;
        }

        public List<String> getFile() {
            return file;
        }

        public int getType() {
            return type;
        }

        /**
         * One person the request is copied to.
         */
        public static class CcUseridsBean extends NamedItem {}
    }
}
