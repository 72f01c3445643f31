/*
 * Computes how many milliseconds of working time fall between two "yyyy-MM-dd HH:mm:ss"
 * timestamps, given a morning and an afternoon work window, weekend rules and lists of holiday and
 * extra workday dates. calculateTimeHour splits the span into calendar days with caculateTotalTime
 * and addDay, clips each day's interval, and sums what oneDay returns for it. oneDay parses window
 * boundaries through strDateToSecond and picks the weekend rule via isWeekend. calculateAPm and
 * hour2Second turn window clock times into durations, and formatSec renders a millisecond total as
 * hours with two decimals.
 */
package com.example.dell.zfqy.Utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeUtils {

    /**
     * Milliseconds in a day (86,400,000); caculateTotalTime divides a date difference by it to
     * count whole days.
     */
    private static final long DAY = 24 * 60 * 60 * 1000;

    /**
     * Start and end values are epoch milliseconds despite the names, and the returned total is
     * milliseconds too. sat and sun take the weekend tags described on oneDay. Window bounds must
     * be "HH:mm:ss" because they are appended to a date and parsed by strDateToSecond.
     */
    public static long calculateTimeHour(
            String start_time, String end_time,
            String am_start, String am_end,
            String pm_start, String pm_end,
            int sat, int sun,
            List<String> holidays,
            List<String> extra_workdays) throws Exception {
        long startTime = strDateToSecond(start_time);
        long endTime = strDateToSecond(end_time);
        // The first ten characters are taken as the date, so both timestamps must begin with a
        // full yyyy-MM-dd date.
        String start_date = start_time.substring(0, 10);
        String end_date = end_time.substring(0, 10);
        // Full window lengths; oneDay returns them when an interval covers a whole window, e.g.
        // 08:30:00 to 12:00:00 gives 12,600,000 ms.
        long amTims = calculateAPm(am_start, am_end);
        long pmTims = calculateAPm(pm_start, pm_end);

        long result = 0L;
        // Calendar days from the start date to the end date. An end before the start gives a
        // negative count and a total of zero, while equal dates use the real times in a single
        // oneDay call.
        int size = caculateTotalTime(end_date, start_date);
        if (size < 0) {
            return 0;
        } else if (size == 0) {
            result += oneDay(am_start, am_end, pm_start, pm_end, sat, sun, holidays, extra_workdays, startTime, endTime, start_date, end_date, amTims, pmTims);
        } else {
            // Runs size + 1 times so both end days are included, e.g. an end four days after the
            // start gives five single-day calls.
            for (int i = 0; i <= size; i++) {
                String addDate = addDay(start_date, i);
                long startTime1 = startTime;
                long endTime1 = endTime;
                // On the first day only the end moves to that day's afternoon end, keeping the
                // real start time.
                if (i == 0) {
                    endTime1 = strDateToSecond(addDate + " " + pm_end);
                } else if (i == size) {
                    startTime1 = strDateToSecond(addDate + " " + am_start);
                } else {
                    startTime1 = strDateToSecond(addDate + " " + am_start);
                    endTime1 = strDateToSecond(addDate + " " + pm_end);
                }
                // addDate is passed as both start and end date, so each call measures windows on
                // one day.
                result += oneDay(am_start, am_end, pm_start, pm_end, sat, sun, holidays, extra_workdays, startTime1, endTime1, addDate, addDate, amTims, pmTims);
            }
        }
        return result;
    }

    /**
     * Shifts a yyyy-MM-dd date by i days, backwards when i is negative; Calendar handles month and
     * year rollover, so the last day of a month plus one gives the first of the next.
     */
    public static String addDay(String date, int i) throws Exception {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date d = formatter.parse(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.add(Calendar.DATE, i);
        return formatter.format(cal.getTime());
    }

    /**
     * Returns the first date minus the second in whole days; calculateTimeHour passes the end date
     * first so a later end is positive. A parse failure prints the stack trace and yields 0, which
     * calculateTimeHour then treats as a same-day span.
     */
    public static int caculateTotalTime(String startTime, String endTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Long l = 0L;
        try {
            Long ts = formatter.parse(startTime).getTime();
            Long ts1 = formatter.parse(endTime).getTime();
            // Integer division truncates toward zero, so a partial day is not counted.
            l = (ts - ts1) / DAY;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l.intValue();
    }


    /**
     * Working time within a single day. Weekend tags: 1 = full day, 2 = morning only,
     * 3 = only on extra workdays, 4 = afternoon only, anything else = no work.
     */
    protected static long oneDay(String am_start, String am_end, String pm_start, String pm_end,
                                 int sat, int sun,
                                 List<String> holidays, List<String> extra_workdays,
                                 long startTime, long endTime, String start_date, String end_date, long
                                         amTims, long pmTims) throws Exception, ParseException {
        // A listed holiday credits nothing: amTims becomes 0 and falls through to the final
        // return.
        if (holidays.contains(start_date)) {
            amTims = 0L;
        } else {
            // Morning bounds use start_date and afternoon bounds use end_date; every call from
            // calculateTimeHour passes the same date for both.
            long startAmStart = strDateToSecond(start_date + " " + am_start);
            long startAmend = strDateToSecond(start_date + " " + am_end);
            long endPmStart = strDateToSecond(end_date + " " + pm_start);
            long endPmend = strDateToSecond(end_date + " " + pm_end);
            // The weekday code selects whether the sat tag, the sun tag or no weekend rule
            // applies.
            int i = isWeekend(start_date);

            switch (i) {
                case 1:
                    switch (sat) {
                        // Tag 1 breaks out of both switches into the general calculation, so the
                        // day is counted like a weekday.
                        case 1:
                            break;
                        // Tag 2 counts only the overlap with the morning window; e.g. 08:00 to
                        // 10:00 against 08:30 to 12:00 gives 1.5 hours, and an interval covering
                        // the whole morning returns amTims unchanged.
                        case 2:
                            if (endTime <= strDateToSecond(start_date + " " + am_start)) {
                                amTims = 0L;
                                return amTims;
                            } else if (startTime >= strDateToSecond(end_date + " " + pm_end)) {
                                amTims = 0L;
                                return amTims;
                            } else if (startTime <= startAmStart) {
                                if (endTime <= startAmend) {
                                    amTims = endTime - startAmStart;
                                    return amTims;
                                }
                                return amTims;
                            } else if (startTime <= startAmend) {
                                if (endTime <= startAmend) {
                                    amTims = endTime - startTime;
                                    return amTims;
                                }
                                amTims = startAmend - startTime;
                                return amTims;
                            }
                            amTims = 0L;
                            return amTims;
                        // Tag 3 uses the full-day calculation only when the date is in
                        // extra_workdays; otherwise the day credits zero.
                        case 3:
                            if (!extra_workdays.contains(start_date)) {
                                amTims = 0L;
                                return amTims;
                            }
                            break;
                        // Tag 4 counts only the overlap with the afternoon window, returning
                        // pmTims when the interval covers all of it; an interval ending before the
                        // afternoon starts gives zero.
                        case 4:
                            if (endTime <= strDateToSecond(start_date + " " + am_start)) {
                                amTims = 0L;
                                return amTims;
                            } else if (startTime >= strDateToSecond(end_date + " " + pm_end)) {
                                amTims = 0L;
                                return amTims;
                            } else if (startTime <= endPmStart) {
                                if (endTime <= endPmStart) {
                                    amTims = 0L;
                                    return amTims;
                                } else if (endTime <= endPmend) {
                                    amTims = endTime - endPmStart;
                                    return amTims;
                                }
                                amTims = pmTims;
                                return amTims;
                            } else if (startTime <= endPmend) {
                                if (endTime <= endPmend) {
                                    amTims = endTime - startTime;
                                    return amTims;
                                }
                                amTims = endPmend - startTime;
                                return amTims;
                            }
                            amTims = 0L;
                            return amTims;
                        // Any unrecognised tag makes the day a day off.
                        default:
                            amTims = 0L;
                            return amTims;
                    }
                    // Reached only from tags 1 and 3, which continue to the general calculation.
                    break;
                // Sunday repeats the Saturday rules, driven by the sun tag.
                case 2:
                    switch (sun) {
                        case 1:
                            break;
                        case 2:
                            if (endTime <= strDateToSecond(start_date + " " + am_start)) {
                                amTims = 0L;
                                return amTims;
                            } else if (startTime >= strDateToSecond(end_date + " " + pm_end)) {
                                amTims = 0L;
                                return amTims;
                            } else if (startTime <= startAmStart) {
                                if (endTime <= startAmend) {
                                    amTims = endTime - startAmStart;
                                    return amTims;
                                }
                                return amTims;
                            } else if (startTime <= startAmend) {
                                if (endTime <= startAmend) {
                                    amTims = endTime - startTime;
                                    return amTims;
                                }
                                amTims = startAmend - startTime;
                                return amTims;
                            }
                            amTims = 0L;
                            return amTims;
                        case 3:
                            if (!extra_workdays.contains(start_date)) {
                                amTims = 0L;
                                return amTims;
                            }
                            break;
                        case 4:
                            if (endTime <= strDateToSecond(start_date + " " + am_start)) {
                                amTims = 0L;
                                return amTims;
                            } else if (startTime >= strDateToSecond(end_date + " " + pm_end)) {
                                amTims = 0L;
                                return amTims;
                            } else if (startTime <= endPmStart) {
                                if (endTime <= endPmStart) {
                                    amTims = 0L;
                                    return amTims;
                                } else if (endTime <= endPmend) {
                                    amTims = endTime - endPmStart;
                                    return amTims;
                                }
                                amTims = pmTims;
                                return amTims;
                            } else if (startTime <= endPmend) {
                                if (endTime <= endPmend) {
                                    amTims = endTime - startTime;
                                    return amTims;
                                }
                                amTims = endPmend - startTime;
                                return amTims;
                            }
                            amTims = 0L;
                            return amTims;
                        default:
                            amTims = 0L;
                            return amTims;
                    }
                    break;
                default:
                    break;
            }
            // General case: the credit is the overlap of [startTime, endTime] with the morning
            // window plus its overlap with the afternoon window, with the branch chosen by where
            // startTime lies.
            if (endTime <= strDateToSecond(start_date + " " + am_start)) {
                amTims = 0L;
            } else if (startTime >= strDateToSecond(end_date + " " + pm_end)) {
                amTims = 0L;
            } else {
                // Starting at or before the morning start, the morning counts from its own start;
                // e.g. 08:00 to 16:00 with windows 08:30-12:00 and 14:00-18:30 gives 3.5 + 2 = 5.5
                // hours through the third inner branch.
                if (startTime <= startAmStart) {
                    if (endTime <= startAmend) {
                        amTims = endTime - startAmStart;
                        return amTims;
                    } else if (endTime <= endPmStart) {
                        // Ending in the gap between windows keeps just the full morning.
                        return amTims;
                    } else if (endTime <= endPmend) {
                        amTims += endTime - endPmStart;
                        return amTims;
                    } else if (endTime > endPmend) {
                        amTims += pmTims;
                        return amTims;
                    }
                } else if (startTime < startAmend) {
                    if (endTime <= startAmend) {
                        amTims = endTime - startTime;
                        return amTims;
                    } else if (endTime <= endPmStart) {
                        amTims = startAmend - startTime;
                        return amTims;
                    } else if (endTime <= endPmend) {
                        amTims = (startAmend - startTime) + (endTime - endPmStart);
                        return amTims;
                    } else if (endTime > endPmend) {
                        amTims = (startAmend - startTime) + pmTims;
                        return amTims;
                    }
                } else if (startTime < endPmStart) {
                    if (endTime <= endPmStart) {
                        amTims = 0L;
                        return amTims;
                    } else if (endTime <= endPmend) {
                        amTims = endTime - endPmStart;
                        return amTims;
                    } else if (endTime > endPmend) {
                        amTims = pmTims;
                        return amTims;
                    }
                } else if (startTime < endPmend) {
                    if (endTime <= endPmend) {
                        amTims = endTime - startTime;
                        return amTims;
                    } else if (endTime > endPmend) {
                        amTims = (endPmend - startTime);
                        return amTims;
                    }
                }
                // Fallback of zero for any start not matched above.
                amTims = 0L;
            }
        }
        // Reached for holidays and for intervals lying wholly before the morning or after the
        // afternoon, all of which leave amTims at 0.
        return amTims;
    }

    /**
     * Converts milliseconds to hours with two decimals, truncating rather than rounding, and
     * appends a fixed unit suffix; e.g. 41,400,000 ms gives 11.50, printed as "11.5" because the
     * double drops the trailing zero.
     */
    public static String formatSec(long time) throws Exception {
        BigDecimal bd = new BigDecimal(time);
        BigDecimal bd1 = new BigDecimal(1000 * 60 * 60);
        double num = bd.divide(bd1, 2, BigDecimal.ROUND_DOWN).doubleValue();
        return num + "小时";
    }

    /**
     * Returns 1 for Saturday, 2 for Sunday and 0 for any other day.
     */
    public static int isWeekend(String bDate) throws ParseException{
        // Parsing and the weekday lookup both use the default time zone, the same one
        // strDateToSecond uses.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        Date bdate = format1.parse(bDate);

        Calendar cal = Calendar.getInstance();
        cal.setTime(bdate);
        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY){
            return 1;
        }else if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
            return 2;
        }else {
            return 0;
        }
    }

    /**
     * Sample run with morning-only Saturdays (tag 2) and Sundays counted only when listed as extra
     * workdays (tag 3), printing the total through formatSec.
     */
    public void main(String[] args) throws Exception {
        List<String> holidays = Arrays.asList(
                "2020-04-04",
                "2020-04-05",
                "2020-04-06",
                "2020-05-01",
                "2020-05-02",
                "2020-05-03",
                "2020-05-04",
                "2020-05-05",
                "2020-06-25",
                "2020-06-26",
                "2020-06-27",
                "2020-10-01",
                "2020-10-02",
                "2020-10-03",
                "2020-10-04",
                "2020-10-05",
                "2020-10-06",
                "2020-10-08",
                "2020-10-07");
        List<String> extra_workdays = Arrays.asList(
                "2020-04-26",
                "2020-05-09",
                "2020-06-28",
                "2020-09-27",
                "2020-10-10");
        long result = calculateTimeHour(
                "2020-04-03 08:00:00",
                "2020-04-07 12:00:00",
                "08:30:00",
                "12:00:00",
                "14:00:00",
                "18:30:00",
                2,
                3,
                holidays,
                extra_workdays);
        System.out.println(formatSec(result));
    }

    /**
     * Window length in milliseconds as end clock time minus start clock time; an end before the
     * start gives a negative length.
     */
    public static long calculateAPm(String am_start, String am_end) {
        return hour2Second(am_end) - hour2Second(am_start);
    }

    /**
     * Converts "H", "H:mm" or "H:mm:ss" into milliseconds since midnight, e.g. "14:00:00" gives
     * 50,400,000. Any other number of parts returns 0, and a non-numeric part throws
     * NumberFormatException.
     */
    public static long hour2Second(String time) {
        String[] tts = time.split(":");
        int len = tts.length;
        long result = 0;
        if (len == 1) {
            result = Integer.valueOf(tts[0]) * 60 * 60 * 1000;
        } else if (len == 2) {
            result = Integer.valueOf(tts[0]) * 60 * 60 * 1000 + Integer.valueOf(tts[1]) * 60 * 1000;
        } else if (len == 3) {
            result = Integer.valueOf(tts[0]) * 60 * 60 * 1000 + Integer.valueOf(tts[1]) * 60 * 1000 + Integer.valueOf(tts[2]) * 1000;
        }
        return result;
    }

    /**
     * Returns epoch milliseconds, not seconds, for a "yyyy-MM-dd HH:mm:ss" string in the default
     * time zone; a string that does not parse throws ParseException to the caller.
     */
    public static long strDateToSecond(String time) throws Exception {
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return date.parse(time).getTime();
    }

}
