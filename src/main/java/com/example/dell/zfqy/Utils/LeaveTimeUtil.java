/*
 * Works out how many milliseconds of a leave request fall inside working hours, given a morning
 * and an afternoon work window, weekend rules, holidays and make-up workdays. calculateTimeHour
 * parses the request, counts the calendar days it spans with caculateTotalTime, and for each day
 * built with addDay clamps the time range to that day and passes it to oneDay. oneDay applies the
 * holiday list, isWeekend and the weekend tags, then intersects the range with the two windows.
 * All parsing goes through SimpleDateFormat in the default time zone, and times are epoch
 * milliseconds throughout.
 */
package com.example.dell.zfqy.Utils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

    public class LeaveTimeUtil {

        /**
         * One day in milliseconds (86,400,000); it still fits in int arithmetic.
         */
        private static final long DAY=1000*60*60*24;

        /***
         *
         *
         * @param start_time 开始时间
         * @param end_time 结束时间
         * @param am_start 上午开始时间
         * @param am_end 上午结束时间
         * @param pm_start 下午开始时间
         * @param pm_end 下午结束时间
         * @param saTag 周六是否算工作日 1：算 2：只算上午 3：不算，补班日除外 4：只算下午
         * @param sunTag 周日是否算工作日 1：算 2：只算上午 3：不算，补班日除外 4：只算下午
         * @param offDates 放假
         * @param onDates 补班
         * @return 工作时长（毫秒）
         * @throws Exception
         */
        public static long calculateTimeHour(String start_time, String end_time, String am_start, String am_end, String pm_start, String pm_end, int saTag, int sunTag,
                                             List<String> offDates, List<String> onDates) throws Exception {
            // Both timestamps must match "yyyy-MM-dd HH:mm:ss" or a ParseException propagates to
            // the caller.
            long startTime = LeaveTimeUtil.strDateToSecond(start_time);
            long endTime = LeaveTimeUtil.strDateToSecond(end_time);
            // The first ten characters are taken as the yyyy-MM-dd day, so each input needs at
            // least that many characters.
            String start_date = start_time.substring(0, 10);
            String end_date = end_time.substring(0, 10);

            // Window lengths in milliseconds, e.g. 08:30:00 to 12:00:00 gives 12,600,000 (3.5 h);
            // oneDay returns these when a window is fully covered.
            long amTims = calculateAPm(am_start, am_end);
            long pmTims = calculateAPm(pm_start, pm_end);

            // The end date is passed first, so the result is end minus start in whole days. A
            // negative value means the end lies before the start and yields 0; a value of 0 means
            // a single-day request.
            int size = caculateTotalTime(end_date, start_date);
            if (size < 0) {
                return 0;
            } else if (size == 0) {
                return oneDay(am_start, am_end, pm_start, pm_end, saTag, sunTag, offDates, onDates, startTime, endTime, start_date, end_date, amTims, pmTims);
            } else {
                long result = 0;
                // Inclusive loop, so a span of size 2 visits three days: the first, one middle day
                // and the last.
                for (int i = 0; i <= size; i++) {
                    String addDate = addDay(start_date, i);
                    long startTime1 = startTime;
                    long endTime1 = endTime;

                    // The first day keeps the real start and ends at pm_end, the last day starts
                    // at am_start and keeps the real end, and middle days cover the whole working
                    // day. Each day then goes through oneDay with the same date as both start and
                    // end.
                    if (i == 0) {
                        endTime1 = strDateToSecond(addDate + " " + pm_end);
                    } else if (i == size) {
                        startTime1 = strDateToSecond(addDate + " " + am_start);
                    } else {
                        startTime1 =  strDateToSecond(addDate + " " + am_start);
                        endTime1 = strDateToSecond(addDate + " " + pm_end);
                    }
                    result += oneDay(am_start, am_end, pm_start, pm_end, saTag, sunTag, offDates, onDates, startTime1, endTime1, addDate, addDate, amTims, pmTims);
                }
                return result;
            }
        }

        public static String addDay(String date, int i) throws Exception {
            // Calendar.add rolls over month and year boundaries, so adding 1 to the last day of a
            // month gives the first day of the next.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date d = formatter.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.add(Calendar.DATE, i);
            return formatter.format(cal.getTime());
        }

        public static int caculateTotalTime(String startTime, String endTime) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Long l = 0l;
            try {
                // A ParseException is printed and leaves l at 0, so an unparsable date is treated
                // like a same-day request.
                long ts = formatter.parse(startTime).getTime();
                long ts1 = formatter.parse(endTime).getTime();
                // Integer division truncates toward zero, so only whole-day differences count.
                l = (ts - ts1) / DAY;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return l.intValue();
        }

        /**
         * 起始日为同一天，
         *
         * @param am_start 上午开始时间
         * @param am_end 上午结束时间
         * @param pm_start 下午开始时间
         * @param pm_end 下午结束时间
         * @param saTag 周六是否算工作日 1：算 2：只算上午 3：不算，补班日除外 4：只算下午
         * @param sunTag 周日是否算工作日 1：算 2：只算上午 3：不算，补班日除外 4：只算下午
         * @param offDates 放假
         * @param onDates  补班
         * @throws Exception
         */
        protected static long oneDay(String am_start, String am_end, String pm_start, String pm_end, int saTag, int sunTag, List<String> offDates, List<String> onDates,
                                     long startTime, long endTime, String start_date, String end_date, long amTims,
                                     long pmTims) throws Exception {
            // 放假日直接返回0
            if (offDates.contains(start_date)) {
                // The holiday check runs before any weekend or make-up test, so a date in offDates
                // is never counted, even if it is also in onDates.
                return 0;
            }
            //参考时间
            long startAmStart = LeaveTimeUtil.strDateToSecond(start_date + " " + am_start);
            // Reference points for the day: start and end of the morning window, and start and end
            // of the afternoon window. The callers in this class always pass the same date as
            // start_date and end_date.
            long startAmend = LeaveTimeUtil.strDateToSecond(start_date + " " + am_end);
            long endPmStart = LeaveTimeUtil.strDateToSecond(end_date + " " + pm_start);
            long endPmend = LeaveTimeUtil.strDateToSecond(end_date + " " + pm_end);
            //0代表工作日  1代表周六  2代表周日
            int i = isWeekend(start_date);
            // A weekday (0) skips the switch and goes straight to the general calculation below.
            switch (i) {
                case 1:
                    switch (saTag) {
                        case 1:
                            // Tag 1 leaves the switch, so Saturday is counted like a weekday.
                            break;//当天是周六又是节假日的话，应该放在前面判断节假日那一块
                        case 2:
                            //只算上午
                            if (endTime <= LeaveTimeUtil.strDateToSecond(start_date + " " + am_start)) {
                                return 0;
                            }
                            if (startTime >= LeaveTimeUtil.strDateToSecond(end_date + " " + pm_end)) {
                                return 0;
                            }
                            // Only the morning window counts here. For example, with a morning of
                            // 08:30 to 12:00 and a request from 09:00 to 11:00, the second branch
                            // returns 2 h (7,200,000). A request starting after am_end gets 0.
                            if (startTime <= startAmStart) {
                                if (endTime <= startAmend) {
                                    return endTime - startAmStart;
                                } else if (startAmend <= endTime) {
                                    return amTims;
                                }
                            } else if (startTime <= startAmend) {
                                if (endTime <= startAmend) {
                                    return endTime - startTime;
                                } else if (startAmend <= endTime) {
                                    return startAmend - startTime;
                                }
                            }
                            return 0;
                        case 3:         //不算周六，除非是补班日
                            // Tag 3 counts the Saturday like a weekday only when it is a make-up
                            // day.
                            if (!onDates.contains(start_date)) {
                                return 0;
                            }
                            break;
                        case 4://只算下午
                            if (endTime <= LeaveTimeUtil.strDateToSecond(start_date + " " + am_start)) {
                                return 0;
                            }
                            if (startTime >= LeaveTimeUtil.strDateToSecond(end_date + " " + pm_end)) {
                                return 0;
                            }
                            // Only the afternoon window counts; any part of the request before
                            // pm_start is ignored.
                            if (startTime <= endPmStart) {
                                if (endTime <= endPmStart) {
                                    return 0;
                                } else if (endTime <= endPmend) {
                                    return endTime - endPmStart;
                                } else if (endTime > endPmend) {
                                    return pmTims;
                                }
                            } else if (startTime <= endPmend) {
                                if (endTime <= endPmend) {
                                    return endTime - startTime;
                                } else if (endTime > endPmend) {
                                    return endPmend - startTime;
                                }
                            }
                            return 0;
                        // Any tag outside 1 to 4 makes the day count for nothing.
                        default:
                            return 0;
                    }
                    break;
                case 2:
                    // Sunday uses the same four tag meanings as Saturday, driven by sunTag.
                    switch (sunTag) {
                        case 1:
                            break;
                        case 2:
                            //只算上午
                            if (endTime <= LeaveTimeUtil.strDateToSecond(start_date + " " + am_start)) {
                                return 0;
                            }
                            if (startTime >= LeaveTimeUtil.strDateToSecond(end_date + " " + pm_end)) {
                                return 0;
                            }
                            if (startTime <= startAmStart) {
                                if (endTime <= startAmend) {
                                    return endTime - startAmStart;
                                } else if (startAmend <= endTime) {
                                    return amTims;
                                }
                            } else if (startTime <= startAmend) {
                                if (endTime <= startAmend) {
                                    return endTime - startTime;
                                } else if (startAmend <= endTime) {
                                    return startAmend - startTime;
                                }
                            }
                            return 0;
                        case 3:         //不算周日，除非是补班日
                            if (!onDates.contains(start_date)) {
                                return 0;
                            }
                            break;
                        case 4://只算下午
                            if (endTime <= LeaveTimeUtil.strDateToSecond(start_date + " " + am_start)) {
                                return 0;
                            }
                            if (startTime >= LeaveTimeUtil.strDateToSecond(end_date + " " + pm_end)) {
                                return 0;
                            }
                            if (startTime <= endPmStart) {
                                if (endTime <= endPmStart) {
                                    return 0;
                                } else if (endTime <= endPmend) {
                                    return endTime - endPmStart;
                                } else if (endTime > endPmend) {
                                    return pmTims;
                                }
                            } else if (startTime <= endPmend) {
                                if (endTime <= endPmend) {
                                    return endTime - startTime;
                                } else if (endTime > endPmend) {
                                    return endPmend - startTime;
                                }
                            }
                            return 0;
                        default:
                            return 0;
                    }
                    break;
            }
            //大部分类型
            if (endTime <= LeaveTimeUtil.strDateToSecond(start_date + " " + am_start)) {
                return 0;
            }
            if (startTime >= LeaveTimeUtil.strDateToSecond(end_date + " " + pm_end)) {
                return 0;
            }
            // The branches are chosen by where the start falls, then by where the end falls; time
            // between am_end and pm_start is never counted. Example with windows 08:30 to 12:00
            // and 14:00 to 18:30 and a request from 10:00 to 15:00: the second branch applies,
            // giving (12:00 minus 10:00) plus (15:00 minus 14:00), which is 3 h or 10,800,000.
            if (startTime <= startAmStart) {
                if (endTime <= startAmend) {
                    return endTime - startAmStart;
                } else if (endTime <= endPmStart) {
                    return amTims;
                } else if (endTime <= endPmend) {
                    return amTims + (endTime - endPmStart);
                } else if (endTime > endPmend) {
                    return amTims + pmTims;
                }
            } else if (startTime < startAmend) {
                if (endTime <= startAmend) {
                    return endTime - startTime;
                } else if (endTime <= endPmStart) {
                    return startAmend - startTime;
                } else if (endTime <= endPmend) {
                    return startAmend - startTime + (endTime - endPmStart);
                } else if (endTime > endPmend) {
                    return startAmend - startTime + pmTims;
                }
            } else if (startTime < endPmStart) {
                if (endTime <= endPmStart) {
                    return 0;
                }
                else if (endTime <= endPmend) {
                    return endTime - endPmStart;
                } else if (endTime > endPmend) {
                    return pmTims;
                }
            } else if (startTime < endPmend) {
                if (endTime <= endPmend) {
                    return endTime - startTime;
                }
                else if (endTime > endPmend) {
                    return endPmend - startTime;
                }
            }
            return 0;
        }


        // 毫秒格式化为小时
        public static String formatSec(long time) throws Exception {
            // BigDecimal keeps the division exact before truncating to two decimals. For example
            // 5,400,000 ms becomes 1.5 and is shown as "1.5小时", and 10,800,000 ms shows as
            // "3.0小时".
            BigDecimal bd = new BigDecimal(time);
            BigDecimal bd1 = new BigDecimal(1000 * 60 * 60);
            double num = bd.divide(bd1, 2, BigDecimal.ROUND_DOWN).doubleValue();
            return num + "小时";
        }

        /**
         * @param bDate
         * @return 返回1为周六，2为周日，其余为0
         * @throws ParseException
         */
        public static int isWeekend(String bDate) throws ParseException {
            // The day is parsed at local midnight in the default time zone before its weekday is
            // read.
            DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            Date bdate = format1.parse(bDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(bdate);
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                return 1;
            } else if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                return 2;
            } else {
                return 0;
            }
        }

        /**
         * Sample run: builds the holiday and make-up-day lists, computes one same-day request with
         * Saturdays counting mornings only and Sundays counting only make-up days, and prints the
         * milliseconds.
         */
        public static void main(String[] args) throws Exception {
            //法定节假日
            String[] holiday = {"2020-04-04", "2020-04-05", "2020-04-06", "2020-05-01", "2020-05-02", "2020-05-03",
                    "2020-05-04", "2020-05-05", "2020-06-25", "2020-06-26", "2020-06-27",
                    "2020-10-01", "2020-10-02", "2020-10-03", "2020-10-04", "2020-10-05", "2020-10-06", "2020-10-08", "2020-10-07"};
            //法定工作日
            String[] workday = {"2020-04-26", "2020-05-09", "2020-06-28", "2020-09-27", "2020-10-10"};
            List<String> holidays = Arrays.asList(holiday);
            List<String> extraWorkdays = Arrays.asList(workday);
            long result = calculateTimeHour("2020-06-09 12:26:00 ", "2020-06-09 14:26:00",
                    "08:30:00", "12:00:00", "14:00:00", "18:30:00", 2, 3, holidays,
                    extraWorkdays);
            System.out.println(result + "GZM______");
        }

        public static long calculateAPm(String am_start, String am_end) {
            // The result is in milliseconds and is negative if the end is earlier than the start.
            return hour2Second(am_end) - hour2Second(am_start);
        }

        public static long hour2Second(String time) {

            // Accepts "H", "H:mm" or "H:mm:ss". Any other number of parts returns 0, and a
            // non-numeric part throws NumberFormatException.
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

        public static long strDateToSecond(String time) throws Exception {
            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Returns epoch milliseconds. DateFormat.parse(String) stops once the pattern is
            // matched, so extra characters after the seconds are ignored.
            return date.parse(time).getTime();
        }

}
