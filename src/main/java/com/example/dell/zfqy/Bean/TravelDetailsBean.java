package com.example.dell.zfqy.Bean;

import java.util.List;

/**
 * 出差详情 (/api/traveldetail). The approver steps have the same shape as the going-out record's,
 * so they reuse its ApprovalIdBean and are shown with the same adapter.
 */
public class TravelDetailsBean extends Reply<TravelDetailsBean.InfoBean> {

    public static class InfoBean {
        private int id;
        private String name;
        private String department;
        private String vehicle;
        private String departure_city;
        private String destination_city;
        private String start_time;
        private String end_time;
        private String duration;
        private String reason;
        private String jreason;
        private String created_at;
        private List<String> img;
        private List<OvertimeDetails4Bean.InfoBean.ApprovalIdBean> approval_id;
        private int status;
        private int is_del;
        private int is_ok;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDepartment() {
            return department;
        }

        public String getVehicle() {
            return vehicle;
        }

        public String getDeparture_city() {
            return departure_city;
        }

        public String getDestination_city() {
            return destination_city;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getDuration() {
            return duration;
        }

        public String getReason() {
            return reason;
        }

        public String getJreason() {
            return jreason;
        }

        public String getCreated_at() {
            return created_at;
        }

        public List<String> getImg() {
            return img;
        }

        public List<OvertimeDetails4Bean.InfoBean.ApprovalIdBean> getApproval_id() {
            return approval_id;
        }

        public int getStatus() {
            return status;
        }

        public int getIs_del() {
            return is_del;
        }

        public int getIs_ok() {
            return is_ok;
        }
    }
}
