/*
 * Converts date text to second-based timestamps and back, and turns pairs of dates into weekday
 * names, comparison codes and duration text. Every method builds its own SimpleDateFormat, so no
 * formatter is shared between calls or threads. Parsing and formatting use the device's default
 * time zone and locale. The string and Date converters all reach date3TimeStamp or Date.getTime,
 * clock comparison is passed on to TimeUtil.compare, and leave durations go through LeaveTimeUtil.
 */
package com.example.dell.zfqy.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date helpers of the screens. Every timestamp the app sends (start_time, end_time, jxdate,
 * reserve_time) is in seconds, and timedate reads the seconds the server sends back.
 */
public class DateUtils {

    /**
     * These are in milliseconds because differences of Date.getTime come in milliseconds, and
     * getDayDatas divides by them to split a duration into units.
     */
    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 日期字符串转时间戳（秒）
     *
     * @param date_str 日期，如"2020-06-09 14:30"
     * @param format   date_str的格式，如"yyyy-MM-dd HH:mm"
     * @return 秒；无法解析（null、""、"请选择"）时为0
     */
    public static long date3TimeStamp(String date_str, String format) {
        if (date_str == null) {
            return 0;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Trimming first means stray spaces around the text do not cause a parse failure.
            // Dividing by 1000 drops the milliseconds, so the result is whole seconds.
            return sdf.parse(date_str.trim()).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 日期字符串转时间戳（秒）的文字形式，与date3TimeStamp同一个值
     */
    public static String date2TimeStamp(String date_str, String format) {
        return String.valueOf(date3TimeStamp(date_str, format));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"转时间戳（秒）的文字形式，例如预备金的reserve_time
     */
    public static String data1(String time) {
        return date2TimeStamp(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Date转时间戳（秒），null为0
     */
    public static long getSecondTimestamp(Date date) {
        if (date == null) {
            return 0;
        }
        return date.getTime() / 1000;
    }

    /**
     * 时间戳（秒）转"yyyy-MM-dd HH:mm"。不是数字的文字（已经是日期）原样返回。
     */
    public static String timedate(String time) {
        if (time == null) {
            return "";
        }
        long seconds;
        try {
            seconds = Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return time;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The seconds are multiplied back into milliseconds for Date. For example, "60" becomes
        // one minute after the epoch, shown in the device's time zone.
        return sdf.format(new Date(seconds * 1000));
    }

    /**
     * 毫秒转"yyyy-MM"，考勤月历的choosemonth
     */
    public static String getDateTimeFromMillisecond(Long millisecond) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        // The Long is unboxed here, so the caller must not pass null.
        return sdf.format(new Date(millisecond));
    }

    /**
     * Date转"yyyy-MM-dd HH:mm:ss"
     */
    public static String getTodayDateTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * 日期是星期几，如"星期二"。只读开头的"yyyy年MM月dd日"，后面的"HH点"不影响结果；无法解析时为""。
     */
    public static String week(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and weeks starts with Sunday, so
        // subtracting one gives the index. For example, a Tuesday is 3, which gives index 2 and
        // "星期二".
        return weeks[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 比较两个"HH:mm:ss"时刻，如打卡时比较"8:30:00"和当前时间
     *
     * @return 1：endTime更早 2：相同 3：endTime更晚（迟到） 0：无法解析
     */
    public static int timeCompare(String startTime, String endTime) {
        return TimeUtil.compare(startTime, endTime, "HH:mm:ss");
    }

    /**
     * 两个"yyyy-MM-dd HH:mm:ss"之间的时长，如"1天2小时30分钟"。为0的前置单位省略，不足一分钟为"0分钟"。
     *
     * @throws ParseException           时间无法解析
     * @throws IllegalArgumentException 结束时间早于开始时间
     */
    public static String getDayDatas(String startTime, String endTime) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Both strings go through the same format, so diff is the plain millisecond gap; any
        // seconds in it are later dropped.
        long diff = sdf.parse(endTime).getTime() - sdf.parse(startTime).getTime();
        if (diff < 0) {
            throw new IllegalArgumentException("结束时间早于开始时间: " + startTime + " / " + endTime);
        }
        // Worked example: 1 day 2 hours 30 minutes is 95,400,000 ms. Days is 1, the remainder
        // 9,000,000 gives 2 hours, and 95,400,000 % HOUR is 1,800,000, which gives 30 minutes.
        long days = diff / DAY;
        long hours = diff % DAY / HOUR;
        long minutes = diff % HOUR / MINUTE;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        // A zero unit is skipped wherever it falls, not only at the front, so 1 day 0 hours 5
        // minutes gives "1天5分钟". Minutes are still written when nothing else was, so the text is
        // never empty.
        if (minutes > 0 || sb.length() == 0) {
            sb.append(minutes).append("分钟");
        }
        return sb.toString();
    }

    /**
     * 请假时长，如"3.5小时"。规则在LeaveTimeUtil.calculateTimeHour（参数相同），这里只格式化。
     */
    public static String getLeaveData(String start_time, String end_time, String am_start, String am_end, String pm_start, String pm_end, int saTag, int sunTag,
                                      List<String> offDates, List<String> onDates) throws Exception {
        // All arguments are passed through unchanged, and any exception from calculateTimeHour
        // reaches the caller.
        long time = LeaveTimeUtil.calculateTimeHour(start_time, end_time, am_start, am_end, pm_start, pm_end, saTag, sunTag, offDates, onDates);
        return LeaveTimeUtil.formatSec(time);
    }
}
