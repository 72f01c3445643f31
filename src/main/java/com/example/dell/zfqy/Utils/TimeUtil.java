/*
 * Compares two time strings under one pattern and returns result codes 0 to 3. timeCompare fixes
 * the pattern used by the form, while compare takes any pattern and is package-private so
 * DateUtils can share it.
 */
package com.example.dell.zfqy.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * 比较两个"yyyy-MM-dd HH:mm"时间（表单的开始/结束时间）
     *
     * @param startTime 参考时间
     * @param endTime   要比较的时间
     * @return 1：endTime早于startTime 2：两者相同 3：endTime晚于startTime 0：有一个无法解析（null、""、"请选择"）
     */
    public static int timeCompare(String startTime, String endTime) {
        return compare(startTime, endTime, "yyyy-MM-dd HH:mm");
    }

    /**
     * Shared by DateUtils.timeCompare, which compares "HH:mm:ss" clock times with the same
     * result codes. Only the fields of the pattern take part, so seconds after a "HH:mm" pattern
     * are ignored.
     */
    static int compare(String startTime, String endTime, String pattern) {
        if (startTime == null || endTime == null) {
            return 0;
        }
        // Fields the pattern lacks take their defaults, so "HH:mm:ss" values are compared as clock
        // times on one shared day in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            Date start = format.parse(startTime.trim());
            Date end = format.parse(endTime.trim());
            // Worked example: a start of "2020-06-09 09:00" and an end of "2020-06-09 08:30" give
            // 1. The same minute on both sides gives 2.
            if (end.getTime() < start.getTime()) {
                return 1;
            } else if (end.getTime() == start.getTime()) {
                return 2;
            } else {
                return 3;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
