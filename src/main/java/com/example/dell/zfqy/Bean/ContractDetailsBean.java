/*
 * Holds a contract-approval detail reply: a numeric status plus one InfoEntity record with the
 * contract's parties, number, title, dates, text, approvers, copied users and attachments, each
 * field behind a plain getter and setter with no checks.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

public class ContractDetailsBean {

    /**
     * Null until setInfo is called, so callers must check it before reading the record.
     */
    private InfoEntity info;
    /**
     * Separate from InfoEntity's own status; an int, so it reads 0 when never set.
     */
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
     * An inner, non-static class: creating one outside this bean needs an existing
     * ContractDetailsBean, as in bean.new InfoEntity().
     */
    public class InfoEntity {

        private String charge_our_company;
        private String name;
        /**
         * id and users_id (like status) are ints and default to 0; the other scalar fields are
         * Strings and default to null.
         */
        private int id;
        /**
         * approval_id, cc_userids and spr are single Strings, not lists; splitting them into
         * several ids or names happens outside this class.
         */
        private String approval_id;
        private String contract_number;
        private String name_our_company;
        private String contract_title;
        private String department;
        private String cc_userids;
        private String spr;
        private int users_id;
        private int status;
        /**
         * contract_date and created_at are kept as text, not parsed dates, so no format is checked
         * here.
         */
        private String contract_date;
        private String dname_our_company;
        private String created_at;
        private String dcharge_our_company;
        private String content;
        private String file;
        /**
         * Element type left open as List<?>, so readers must cast each element to the type they
         * expect.
         */
        private List<?> img;

        /**
         * Stores the given list itself, so later changes to it show through getImg.
         */
        public void setImg(List<?> img) {
            this.img = img;
        }

        public void setCharge_our_company(String charge_our_company) {
            this.charge_our_company = charge_our_company;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setApproval_id(String approval_id) {
            this.approval_id = approval_id;
        }

        public void setContract_number(String contract_number) {
            this.contract_number = contract_number;
        }

        public void setName_our_company(String name_our_company) {
            this.name_our_company = name_our_company;
        }

        public void setContract_title(String contract_title) {
            this.contract_title = contract_title;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setCc_userids(String cc_userids) {
            this.cc_userids = cc_userids;
        }

        public void setSpr(String spr) {
            this.spr = spr;
        }

        public void setUsers_id(int users_id) {
            this.users_id = users_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setContract_date(String contract_date) {
            this.contract_date = contract_date;
        }

        public void setDname_our_company(String dname_our_company) {
            this.dname_our_company = dname_our_company;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDcharge_our_company(String dcharge_our_company) {
            this.dcharge_our_company = dcharge_our_company;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public List<?> getImg() {
            return img;
        }

        public String getCharge_our_company() {
            return charge_our_company;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public String getApproval_id() {
            return approval_id;
        }

        public String getContract_number() {
            return contract_number;
        }

        public String getName_our_company() {
            return name_our_company;
        }

        public String getContract_title() {
            return contract_title;
        }

        public String getDepartment() {
            return department;
        }

        public String getCc_userids() {
            return cc_userids;
        }

        public String getSpr() {
            return spr;
        }

        public int getUsers_id() {
            return users_id;
        }

        public int getStatus() {
            return status;
        }

        public String getContract_date() {
            return contract_date;
        }

        public String getDname_our_company() {
            return dname_our_company;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDcharge_our_company() {
            return dcharge_our_company;
        }

        public String getContent() {
            return content;
        }

        public String getFile() {
            return file;
        }
    }
}
