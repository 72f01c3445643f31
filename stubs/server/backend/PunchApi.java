/*
 * Stand-in for the app's backend: attendance. One punch record per user and day (store.punches)
 * holds the clock-in and the clock-out with their times ("HH:mm:ss" as the screen sends them),
 * positions, coordinates and kinds. work_status is the kind the punch screen works out: 0 field
 * work late, 3 field work, 4 late, 6 on time (clock-in); 2 field work, 5 in the office
 * (clock-out); 1 "all punches done". The month calendar lays the days out in weeks, Monday first.
 */
package backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PunchApi implements BackendServer.Group {

    /** The punches of one user on one day; times and places are "" while not punched. */
    public static class Punch {
        public int user_id;
        /** "yyyy-MM-dd" */
        public String day = "";
        public String start_time = "";
        public String start_position = "";
        public double start_lat;
        public double start_lon;
        /** "0" at the office, "1" field work (of the clock-in). */
        public String is_address = "0";
        /** The clock-in's work_status, -1 while none. */
        public int start_status = -1;
        public String end_time = "";
        public String end_position = "";
        public double end_lat;
        public double end_lon;
        public String end_is_address = "";
        /** The clock-out's work_status, -1 while none. */
        public int end_status = -1;
    }

    static final List<Integer> CLOCK_IN = Arrays.asList(0, 3, 4, 6);
    static final List<Integer> CLOCK_OUT = Arrays.asList(2, 5);
    static final List<Integer> LATE = Arrays.asList(0, 4);

    @Override
    public void register(BackendServer server) {
        server.bearer("/api/getpunch", this::getPunch);
        server.bearer("/api/punch", this::punch);
        server.bearer("/api/punchcalendar", this::calendar);
    }

    /** day ("yyyy-MM-dd", default today) -> 200 with the day's punches, 2001 when there are none. */
    private Object getPunch(Request r) {
        Store.User me = r.user();
        String day = r.text("day").isEmpty() ? LocalDate.now().toString() : r.text("day");
        Punch p = find(r.store, me.id, day);
        if (p == null) {
            Punch none = new Punch();
            none.day = day;
            none.is_address = "";
            return Api.obj("code", 2001, "msg", "全天无打卡时间", "data", data(none, me));
        }
        return Api.obj("code", 200, "msg", "", "data", data(p, me));
    }

    /** position, lat, lon, start_time / end_time ("HH:mm:ss"), work_status, is_address -> 200 stored, 2001 refused. */
    private Object punch(Request r) {
        Store.User me = r.user();
        int status = r.number("work_status", -1);
        String today = LocalDate.now().toString();
        Punch p = find(r.store, me.id, today);
        String now = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        String isAddress = "1".equals(r.text("is_address")) ? "1" : "0";
        if (CLOCK_IN.contains(status)) {
            if (p != null) {
                return Api.obj("code", 2001, "msg", "今天已打过上班卡", "data", data(p, me));
            }
            p = new Punch();
            p.user_id = me.id;
            p.day = today;
            p.start_time = firstTime(r.text("start_time"), now);
            p.start_position = r.text("position");
            p.start_lat = parseDouble(r.text("lat"));
            p.start_lon = parseDouble(r.text("lon"));
            p.is_address = isAddress;
            p.start_status = status;
            r.store.punches.add(p);
        } else if (CLOCK_OUT.contains(status)) {
            if (p == null) {
                return Api.obj("code", 2001, "msg", "请先打上班卡", "data", data(new Punch(), me));
            }
            // a later clock-out replaces the earlier one
            p.end_time = firstTime(r.text("end_time"), firstTime(r.text("start_time"), now));
            p.end_position = r.text("position");
            p.end_lat = parseDouble(r.text("lat"));
            p.end_lon = parseDouble(r.text("lon"));
            p.end_is_address = isAddress;
            p.end_status = status;
        } else {
            return Api.obj("code", 2001, "msg", "全天卡已打", "data", data(p != null ? p : new Punch(), me));
        }
        return Api.obj("code", 200, "msg", "打卡成功", "data", data(p, me));
    }

    /** DkBean.DataBean */
    private static Map<String, Object> data(Punch p, Store.User me) {
        return Api.obj(
                "user_name", me.user_name,
                "day", p.day,
                "start_time", p.start_time,
                "start_position", p.start_position,
                "end_time", p.end_time,
                "end_position", p.end_position,
                "is_address", p.is_address);
    }

    /**
     * choosemonth ("yyyy-MM", default this month) -> the month in weeks, Monday first: blank cells
     * before the 1st, then one cell per day (DkMonBean.DataBeanX). msg = the 1-based index of
     * today's cell, or of the 1st in another month. A day without punches has an empty data object
     * (its start_position reads as null, which the screen shows as "no punch").
     */
    private Object calendar(Request r) {
        LocalDate today = LocalDate.now();
        YearMonth month;
        try {
            month = YearMonth.parse(r.text("choosemonth").length() >= 7 ? r.text("choosemonth").substring(0, 7) : "");
        } catch (RuntimeException e) {
            month = YearMonth.from(today);
        }
        int me = r.user().id;
        int blanks = month.atDay(1).getDayOfWeek().getValue() - 1;
        List<Map<String, Object>> cells = new ArrayList<>();
        for (int i = 0; i < blanks; i++) {
            cells.add(Api.obj("day", "", "type", "2", "current_day", "0", "current_time", "", "data", Api.obj()));
        }
        int msg = blanks + 1;
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            LocalDate date = month.atDay(d);
            Punch p = find(r.store, me, date.toString());
            if (date.equals(today)) {
                msg = blanks + d;
            }
            cells.add(Api.obj(
                    "day", String.valueOf(d),
                    "type", kind(date, today, p),
                    "current_day", date.equals(today) ? "1" : "0",
                    "current_time", date.toString(),
                    "data", p == null ? Api.obj() : Api.obj(
                            "start_time", p.start_time,
                            "start_position", p.start_position,
                            "end_time", p.end_time,
                            "end_position", p.end_position)));
        }
        return Api.obj("code", 200, "msg", msg, "data", cells);
    }

    /** "0" punched normally, "1" late or a punch missing (past working days), "2" nothing to mark. */
    private static String kind(LocalDate date, LocalDate today, Punch p) {
        if (date.isAfter(today)) {
            return "2";
        }
        if (p == null) {
            boolean workday = date.getDayOfWeek() != DayOfWeek.SATURDAY && date.getDayOfWeek() != DayOfWeek.SUNDAY;
            return date.isBefore(today) && workday ? "1" : "2";
        }
        boolean missingOut = p.end_time.isEmpty() && date.isBefore(today);
        return LATE.contains(p.start_status) || missingOut ? "1" : "0";
    }

    private static Punch find(Store s, int userId, String day) {
        for (Punch p : s.punches) {
            if (p.user_id == userId && p.day.equals(day)) {
                return p;
            }
        }
        return null;
    }

    /** t when it is a time of day ("8:30:00", "18:30"), else fallback. */
    private static String firstTime(String t, String fallback) {
        return t.matches("\\d{1,2}:\\d{2}(:\\d{2})?") ? t : fallback;
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
