/*
 * Holds a reimbursement-approval detail reply: a status and one InfoEntity record with the
 * applicant, department, category, amount, details, approvers, copied users and images, each field
 * behind a plain getter and setter with no checks.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

public class RembursementDetailsBean {

    /**
     * Null until setInfo is called, so callers must check it before reading the record.
     */
    private InfoEntity info;
    private int status;

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public InfoEntity getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Inner, non-static class, so building one outside this bean needs an existing
     * RembursementDetailsBean instance.
     */
    public class InfoEntity {

        private String name;
        private int id;
        private String approval_id;
        private String spr;
        private String detailed;
        private int users_id;
        /**
         * The category is a free String, not a code, so no value is checked here.
         */
        private String reimbursement_category;
        private String department;
        /**
         * The record's own status, separate from the outer reply's status; both default to 0.
         */
        private int status;
        /**
         * The amount is text, so it keeps whatever form the reply used, and callers parse it
         * before doing sums.
         */
        private String reimbursement_amount;
        private String created_at;
        private String cc_userids;
        /**
         * Element type left open as List<?>; readers cast each element, and the setter stores the
         * given list itself.
         */
        private List<?> img;

        public void setImg(List<?> img) {
            this.img = img;
        }

        public void setReimbursement_category(String reimbursement_category) {
            this.reimbursement_category = reimbursement_category;
        }

        public void setReimbursement_amount(String reimbursement_amount) {
            this.reimbursement_amount = reimbursement_amount;
        }

        public void setCc_userids(String cc_userids) {
            this.cc_userids = cc_userids;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setApproval_id(String approval_id) {
            this.approval_id = approval_id;
        }

        public void setSpr(String spr) {
            this.spr = spr;
        }

        public void setDetailed(String detailed) {
            this.detailed = detailed;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUsers_id(int users_id) {
            this.users_id = users_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<?> getImg() {
            return img;
        }

        public String getReimbursement_category() {
            return reimbursement_category;
        }

        public String getReimbursement_amount() {
            return reimbursement_amount;
        }

        public String getCc_userids() {
            return cc_userids;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getApproval_id() {
            return approval_id;
        }

        public String getSpr() {
            return spr;
        }

        public String getDetailed() {
            return detailed;
        }

        public String getName() {
            return name;
        }

        public int getUsers_id() {
            return users_id;
        }

        public int getId() {
            return id;
        }

        public String getDepartment() {
            return department;
        }

        public int getStatus() {
            return status;
        }
    }
}
