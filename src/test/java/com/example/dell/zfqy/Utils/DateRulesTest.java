package com.example.dell.zfqy.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The date, leave-hours and distance rules that the forms, the schedule and the punch screen rest
 * on. Plain JUnit: none of these classes needs Android. The clock zone is the app's (China, no
 * daylight saving), so the epoch values below are fixed.
 */
public class DateRulesTest {

    private static final List<String> HOLIDAYS = Arrays.asList("2020-04-04", "2020-04-05", "2020-04-06", "2020-05-01");
    private static final List<String> NONE = Collections.emptyList();
    private static TimeZone savedZone;

    @BeforeClass
    public static void useChinaTime() {
        savedZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @AfterClass
    public static void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /** The LeaveActvity call: a 08:30–12:00 / 14:00–18:30 day, Saturday mornings only, Sundays off. */
    private static String leave(String start, String end, List<String> onDates) throws Exception {
        return DateUtils.getLeaveData(start, end, "08:30:00", "12:00:00", "14:00:00", "18:30:00", 2, 3, HOLIDAYS, onDates);
    }

    @Test
    public void formTimeCompareReturnsOneForEarlierTwoForEqualThreeForLater() {
        // The forms read 1 as "end before start", 2 as "same time"; anything else accepts.
        assertEquals(1, TimeUtil.timeCompare("2020-06-09 14:30", "2020-06-09 14:29"));
        assertEquals(2, TimeUtil.timeCompare("2020-06-09 14:30", "2020-06-09 14:30"));
        assertEquals(3, TimeUtil.timeCompare("2020-06-09 14:30", "2020-06-09 14:31"));
        // A 24-hour clock: 00:30 is before 12:30, not the same as with "hh".
        assertEquals(3, TimeUtil.timeCompare("2020-06-09 00:30", "2020-06-09 12:30"));
        // Dates count, not text order: "2020-06-10 00:00" is after "2020-06-09 23:59".
        assertEquals(3, TimeUtil.timeCompare("2020-06-09 23:59", "2020-06-10 00:00"));
        assertEquals(1, TimeUtil.timeCompare("2020-12-31 10:00", "2020-2-1 10:00"));
    }

    @Test
    public void formTimeCompareToleratesPlaceholdersAndAnswersNeitherRejection() {
        // Tedydate can be null and a field can still show "" or "请选择": no throw, no 1 or 2.
        assertEquals(0, TimeUtil.timeCompare(null, "2020-06-09 14:30"));
        assertEquals(0, TimeUtil.timeCompare("", "2020-06-09 14:30"));
        assertEquals(0, TimeUtil.timeCompare("2020-06-09 14:30", "请选择"));
    }

    @Test
    public void punchClockCompareMarksLateAfterHalfPastEight() {
        // TestSituationPunchActivity: 3 means late against "8:30:00" (no leading zero).
        assertEquals(1, DateUtils.timeCompare("8:30:00", "08:29:59"));
        assertEquals(2, DateUtils.timeCompare("8:30:00", "08:30:00"));
        assertEquals(3, DateUtils.timeCompare("8:30:00", "08:30:01"));
        assertEquals(3, DateUtils.timeCompare("8:30:00", "14:05:00"));
        // Noon is late too: a 12-hour "hh" would read 12:10 as 00:10.
        assertEquals(3, DateUtils.timeCompare("8:30:00", "12:10:00"));
    }

    @Test
    public void timestampsAreSecondsWhicheverHelperMakesThem() {
        // 2020-06-09 14:30 China time; the schedule list is asked with date3 and date2 alike.
        assertEquals(1591684200L, DateUtils.date3TimeStamp("2020-06-09 14:30", "yyyy-MM-dd HH:mm"));
        assertEquals("1591632000", DateUtils.date2TimeStamp("2020年06月09日", "yyyy年MM月dd日"));
        assertEquals(1591632000L, DateUtils.date3TimeStamp("2020-6-9", "yyyy-MM-dd"));
        assertEquals("1591684215", DateUtils.data1("2020-06-09 14:30:15"));
        assertEquals("2020-06-09 14:30", DateUtils.timedate("1591684215"));
        assertEquals(0L, DateUtils.date3TimeStamp("请选择", "yyyy-MM-dd HH:mm"));
        // The month calendar sends choosemonth as "yyyy-MM" from the picked millis.
        assertEquals("2020-06", DateUtils.getDateTimeFromMillisecond(1591684200000L));
    }

    @Test
    public void durationBetweenTwoStampsCountsDaysHoursMinutes() throws Exception {
        assertEquals("1天2小时30分钟", DateUtils.getDayDatas("2020-06-09 08:00:00", "2020-06-10 10:30:00"));
        assertEquals("1天30分钟", DateUtils.getDayDatas("2020-06-30 08:00:00", "2020-07-01 08:30:00"));
        assertEquals("2小时", DateUtils.getDayDatas("2020-06-09 08:00:00", "2020-06-09 10:00:59"));
        assertEquals("0分钟", DateUtils.getDayDatas("2020-06-09 08:00:00", "2020-06-09 08:00:00"));
        try {
            DateUtils.getDayDatas("2020-06-09 10:00:00", "2020-06-09 08:00:00");
            fail("an end before the start must not give a duration");
        } catch (IllegalArgumentException expected) {
            // the forms catch it and leave the duration field as it was
        }
    }

    @Test
    public void leaveHoursSkipLunchAndCountOnlyWorkingWindows() throws Exception {
        assertEquals("3.0小时", leave("2020-06-09 10:00:00", "2020-06-09 15:00:00", NONE));
        // 12:26–14:26 lies in the lunch break but for 26 minutes: 0.433 h, cut to two decimals.
        assertEquals("0.43小时", leave("2020-06-09 12:26:00", "2020-06-09 14:26:00", NONE));
        assertEquals("8.0小时", leave("2020-06-09 07:00:00", "2020-06-09 20:00:00", NONE));
        assertEquals("0.0小时", leave("2020-06-09 19:00:00", "2020-06-09 21:00:00", NONE));
        assertEquals("0.0小时", leave("2020-06-10 10:00:00", "2020-06-09 10:00:00", NONE));
    }

    @Test
    public void leaveHoursAcrossDaysWeekendsHolidaysAndMonths() throws Exception {
        // Fri 16:00 → Mon 10:00: 2.5 h Friday + 3.5 h Saturday morning + Sunday off + 1.5 h Monday.
        assertEquals("7.5小时", leave("2020-06-05 16:00:00", "2020-06-08 10:00:00", NONE));
        // Fri 2020-04-03 all day, then three holidays (one a Saturday), then Tuesday morning.
        assertEquals("11.5小时", leave("2020-04-03 08:00:00", "2020-04-07 12:00:00", NONE));
        // The month rolls over: Tue 06-30 afternoon + Wed 07-01 morning.
        assertEquals("8.0小时", leave("2020-06-30 14:00:00", "2020-07-01 12:00:00", NONE));
        // Sunday 2020-04-26 counts only as a make-up working day.
        assertEquals("0.0小时", leave("2020-04-26 08:30:00", "2020-04-26 18:30:00", NONE));
        assertEquals("8.0小时", leave("2020-04-26 08:30:00", "2020-04-26 18:30:00", Arrays.asList("2020-04-26")));
    }

    @Test
    public void timeToolsBetweenCountsTheWholeSpanInTheUnitAsked() {
        LocalDateTime begin = LocalDateTime.of(2020, 6, 9, 8, 0);
        LocalDateTime end = LocalDateTime.of(2020, 6, 11, 10, 30);
        assertEquals(3030, TimeTools.between(begin, end, ChronoUnit.MINUTES));
        assertEquals(50, TimeTools.between(begin, end, ChronoUnit.HOURS));
        assertEquals(2, TimeTools.between(begin, end, ChronoUnit.DAYS));
        assertEquals(1_800_000_000_000L, TimeTools.between(begin, begin.plusMinutes(30), ChronoUnit.NANOS));
    }

    @Test
    public void distanceIsGreatCircleKilometresInLatLonOrder() {
        double officeLat = 34.796691, officeLon = 113.678486;
        assertEquals(0.0, MapHelper.distance(officeLat, officeLon, officeLat, officeLon), 1e-9);
        // One degree of latitude is about 111.2 km; one of longitude at 60° N about half that.
        assertEquals(111.19, MapHelper.distance(10, 20, 11, 20), 0.05);
        assertEquals(55.60, MapHelper.distance(60, 0, 60, 1), 0.05);
        // Beijing to Shanghai.
        assertEquals(1067, MapHelper.distance(39.9042, 116.4074, 31.2304, 121.4737), 5);
        // The punch screen's 0.9 range: 500 m north of the office is in, 1.5 km is out.
        assertTrue(MapHelper.distance(officeLat + 0.0045, officeLon, officeLat, officeLon) < 0.9);
        assertTrue(MapHelper.distance(officeLat + 0.0135, officeLon, officeLat, officeLon) > 0.9);
    }
}
