/*
 * Describes one trip request's reply. InfoBean extends TimedRequest with the going-out reply's
 * step type, so a change to OvertimeDetails4Bean's ApprovalIdBean affects this reply too. It adds
 * the vehicle, the two cities and the creation time.
 */
package com.example.dell.zfqy.Bean;

/**
 * 出差详情 (/api/traveldetail). The approver steps have the same shape as the going-out record's,
 * so they reuse its ApprovalIdBean and are shown with the same adapter.
 */
public class TravelDetailsBean extends Reply<TravelDetailsBean.InfoBean> {

    public static class InfoBean extends TimedRequest<OvertimeDetails4Bean.InfoBean.ApprovalIdBean> {

        private String vehicle;
        private String departure_city;
        private String destination_city;
        private String created_at;

        public String getVehicle() {
            return vehicle;
        }

        public String getDeparture_city() {
            return departure_city;
        }

        public String getDestination_city() {
            return destination_city;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
