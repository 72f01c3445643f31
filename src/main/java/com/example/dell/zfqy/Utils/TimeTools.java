/*
 * Static helpers on java.time values: weekday tests, a Chinese weekday name, a unit-based distance
 * and an inclusive range check.
 */
package com.example.dell.zfqy.Utils;

import android.annotation.SuppressLint;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

public final class TimeTools {
    private TimeTools(){
    }

    /**
     * 是否为周日
     * @param localDate
     * @return
     */
    public static boolean isWeekend(LocalDate localDate){
        // True only for Sunday, since DayOfWeek 7 is Sunday.
        return whichWeekDayNow(localDate,7);
    }

    /**
     * 是否为周几
     * @param localDate
     * @param weekDay
     * @return
     */
    @SuppressLint("NewApi")
    public static boolean whichWeekDayNow(LocalDate localDate,int weekDay) {
        // DayOfWeek.of takes 1 (Monday) to 7 (Sunday) and throws DateTimeException for other
        // values.
        DayOfWeek sunDay=DayOfWeek.of(weekDay);
        return sunDay.compareTo(DayOfWeek.from(localDate))==0;
    }

    /**
     * 得到星期字符串
     * @param dayOfWeek
     * @return
     */
    @SuppressLint("NewApi")
    public static String weekDayStr(DayOfWeek dayOfWeek){
        return dayOfWeek.getDisplayName(TextStyle.FULL, Locale.CHINA);
    }
    @SuppressLint("NewApi")
    public static long between(LocalDateTime begin, LocalDateTime end, ChronoUnit unit){
        // Counts whole units only, and the result is negative when end precedes begin.
        return unit.between(begin,end);
    }
    @SuppressLint("NewApi")
    public static boolean in(LocalDateTime begin,LocalDateTime end,LocalDateTime source){
        int leftBegin=begin.compareTo(source);
        int rightFinish=end.compareTo(source);
        // Both bounds are inclusive, so a source equal to begin or end is inside the range.
        return leftBegin<=0&&rightFinish>=0;
    }
}
