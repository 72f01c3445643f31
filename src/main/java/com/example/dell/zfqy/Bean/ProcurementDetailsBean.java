/*
 * Holds a purchase-approval detail reply: a status and one InfoEntity record. The record carries
 * the same nineteen fields as the contract record and adds the purchase's type name, goods,
 * amount, reason, rejection reason, the viewer's two rights flags and the ordered approver steps.
 * The shared fields have setters and getters; the purchase fields have getters only.
 */
package com.example.dell.zfqy.Bean;

import java.util.List;

public class ProcurementDetailsBean {

    /**
     * Null until setInfo is called, so callers must check it before reading the record.
     */
    private InfoEntity info;
    /**
     * Separate from the record's own status; reads 0 when never set.
     */
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public int getStatus() {
        return status;
    }

    public InfoEntity getInfo() {
        return info;
    }

    /**
     * Inner, non-static class, so building one outside this bean needs an existing
     * ProcurementDetailsBean instance.
     */
    public class InfoEntity {

        private String charge_our_company;
        private String name;
        private int id;
        private String approval_id;
        private String contract_number;
        private String name_our_company;
        private String contract_title;
        private String department;
        private String cc_userids;
        private String spr;
        private int users_id;
        private int status;
        private String contract_date;
        private String dname_our_company;
        private String created_at;
        private String dcharge_our_company;
        private String content;
        private String file;
        private List<?> img;
        /**
         * The purchase type's name, from the purchase-type list.
         */
        private String type_name;
        /**
         * What is to be bought.
         */
        private String purchase_goods;
        /**
         * Kept as text like the reimbursement amount.
         */
        private String purchase_amount;
        /**
         * Like the other purchase fields it has a getter but no setter, so this class only reads
         * it; it stays null unless something assigns the field directly.
         */
        private String purchase_reason;
        /**
         * Rejection reason; "" when none.
         */
        private String reason;
        /**
         * 1 when the viewer is the applicant and may urge or revoke.
         */
        private int is_del;
        /**
         * 1 when it is the viewer's turn to approve or reject.
         */
        private int is_ok;
        /**
         * The approver steps in approval order, rows of the same shape as the reserve fund's.
         * approval_id above stays the comma-joined ids that the form sent.
         */
        private List<ReserveFundBean.InfoBean.ApprIdBean> appr_id;

        /**
         * Setters exist only for the fields shared with the contract record; none of the purchase
         * fields declared above has one.
         */
        public void setImg(List<?> img) {
            this.img = img;
        }

        public void setCc_userids(String cc_userids) {
            this.cc_userids = cc_userids;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setContract_title(String contract_title) {
            this.contract_title = contract_title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setApproval_id(String approval_id) {
            this.approval_id = approval_id;
        }

        public void setName_our_company(String name_our_company) {
            this.name_our_company = name_our_company;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setCharge_our_company(String charge_our_company) {
            this.charge_our_company = charge_our_company;
        }

        public void setSpr(String spr) {
            this.spr = spr;
        }

        public void setContract_number(String contract_number) {
            this.contract_number = contract_number;
        }

        public void setContract_date(String contract_date) {
            this.contract_date = contract_date;
        }

        public void setDname_our_company(String dname_our_company) {
            this.dname_our_company = dname_our_company;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUsers_id(int users_id) {
            this.users_id = users_id;
        }

        public void setDcharge_our_company(String dcharge_our_company) {
            this.dcharge_our_company = dcharge_our_company;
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

        public String getCc_userids() {
            return cc_userids;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContract_title() {
            return contract_title;
        }

        public String getContent() {
            return content;
        }

        public String getApproval_id() {
            return approval_id;
        }

        public String getName_our_company() {
            return name_our_company;
        }

        public String getFile() {
            return file;
        }

        public String getCharge_our_company() {
            return charge_our_company;
        }

        public String getSpr() {
            return spr;
        }

        public String getContract_number() {
            return contract_number;
        }

        public String getContract_date() {
            return contract_date;
        }

        public String getDname_our_company() {
            return dname_our_company;
        }

        public String getName() {
            return name;
        }

        public int getUsers_id() {
            return users_id;
        }

        public String getDcharge_our_company() {
            return dcharge_our_company;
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

        public String getType_name() {
            return type_name;
        }

        public String getPurchase_goods() {
            return purchase_goods;
        }

        /**
         * Returned as text, so any sum or comparison needs parsing by the caller, and a
         * non-numeric value comes back unchanged.
         */
        public String getPurchase_amount() {
            return purchase_amount;
        }

        public String getPurchase_reason() {
            return purchase_reason;
        }

        /**
         * The field holds "" when there was no rejection but null if it was never filled, so
         * callers should check for both.
         */
        public String getReason() {
            return reason;
        }

        /**
         * An int, so it reads 0 when the reply carried no value, which counts as not being the
         * applicant who may urge or revoke.
         */
        public int getIs_del() {
            return is_del;
        }

        /**
         * Also reads 0 when absent, meaning it is not the viewer's turn to approve or reject.
         */
        public int getIs_ok() {
            return is_ok;
        }

        /**
         * Returns the stored list itself, in approval order; null when absent, so check it before
         * iterating.
         */
        public List<ReserveFundBean.InfoBean.ApprIdBean> getAppr_id() {
            return appr_id;
        }
    }
}
