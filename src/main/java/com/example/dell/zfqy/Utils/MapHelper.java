/*
 * Gives the great-circle distance between two points given in degrees, on a sphere of the mean
 * Earth radius, in kilometres.
 */
package com.example.dell.zfqy.Utils;

public class MapHelper {

    /**
     * 地球平均半径（千米）
     */
    private static final double EARTH_RADIUS = 6371.0088;

    /**
     * 两个经纬度之间的大圆距离（haversine），单位千米。打卡页用它判断是否在打卡点0.9千米以内。
     *
     * @param lat1 纬度1
     * @param lon1 经度1
     * @param lat2 纬度2
     * @param lon2 经度2
     * @return 千米
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        // Worked example: two points one degree of latitude apart on the same meridian give dLat ≈
        // 0.017453 rad. Then sqrt(a) ≈ 0.0087266, and the distance is 2 × 6371.0088 × 0.0087266 ≈
        // 111.19 km.
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat2 - radLat1;
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // a can exceed 1 by a rounding error for antipodal points; min keeps asin defined.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }
}
