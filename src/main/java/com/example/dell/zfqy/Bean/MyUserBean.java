/*
 * Holds the logged-in user's profile in the common envelope. The same class parses the card-upload
 * reply, where only status matters and the payload can be ignored. The profile pairs each
 * organisation name with its numeric id, so enterprise goes with enterprise_id and department with
 * department_id, and each pair must be read together.
 */
package com.example.dell.zfqy.Bean;

/**
 * Reply of /api/userinfo (the logged-in user's profile); /api/uploadcard answers with the
 * same envelope and only its status is read.
 */
public class MyUserBean extends Reply<MyUserBean.InfoBean> {

    public static class InfoBean {

        private int id;
        private String user_name;
        private String tel;
        /**
         * ID card number.
         */
        private String carded;
        private String enterprise;
        private int enterprise_id;
        private String department;
        private int department_id;
        private String position;
        private String address;
        private String area;
        /**
         * Kept apart from the login access_token in LogingBean; the two are separate values.
         */
        private String im_token;
        /**
         * 1 when the user may publish meetings.
         */
        private int is_meeting;
        /**
         * Avatar URL.
         */
        private String img;

        public int getId() {
            return id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getTel() {
            return tel;
        }

        public String getCarded() {
            return carded;
        }

        public String getEnterprise() {
            return enterprise;
        }

        public int getEnterprise_id() {
            return enterprise_id;
        }

        public String getDepartment() {
            return department;
        }

        public int getDepartment_id() {
            return department_id;
        }

        public String getPosition() {
            return position;
        }

        public String getAddress() {
            return address;
        }

        public String getArea() {
            return area;
        }

        public String getIm_token() {
            return im_token;
        }

        /**
         * Test this against 1; the field's comment gives no meaning to other values.
         */
        public int getIs_meeting() {
            return is_meeting;
        }

        public String getImg() {
            return img;
        }
    }
}
