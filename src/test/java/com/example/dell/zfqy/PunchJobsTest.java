/*
 * Robolectric tests drive the punch screen and the month attendance calendar against punches held
 * in the backend store. locate feeds the screen a position through onLocationChanged after waiting
 * for its clock. Tapping ll then sends a clock-in or clock-out, which the tests read back from the
 * store's punches list. addPunch puts days' punches in the store directly, and cell lays out the
 * calendar list so day cells can be tapped or bound again. Some expectations depend on the current
 * time and date: whether now is after 08:30 decides the late labels and statuses, and the calendar
 * grid is built from the current month.
 */
package com.example.dell.zfqy;

import static com.example.dell.zfqy.Ui.click;
import static com.example.dell.zfqy.Ui.text;
import static com.example.dell.zfqy.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import backend.PunchApi;
import com.amap.api.location.AMapLocation;
import com.example.dell.zfqy.Activity.AttendanceStatisticsActivity;
import com.example.dell.zfqy.Activity.TestSituationPunchActivity;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The attendance punch and the month calendar. */
@RunWith(RobolectricTestRunner.class)
public class PunchJobsTest {

    /**
     * Every screen here loads from this backend. signIn chooses the user whose punches the screens
     * show.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    /** About 40 m from the company point of the punch screen (34.796691, 113.678486). */
    private static final double[] NEAR = {34.7970, 113.6788};
    /** About 6 km away. */
    private static final double[] FAR = {34.7500, 113.6300};

    @Test
    public void clockInAtTheOfficeThenClockOutOnFieldWork() throws Exception {
        backend.signIn("13912340001");
        TestSituationPunchActivity punch = Ui.openFromMainScreen(R.id.dk, TestSituationPunchActivity.class);
        // With no punch for today yet, the start line shows the no-punch text.
        assertEquals("打卡时间:暂无打卡", text(punch, R.id.starttime));

        locate(punch, NEAR, "郑州市金水区花园路1号");
        // The test works out lateness with the same 08:30 cut-off, so both outcomes are covered.
        boolean late = LocalTime.now().isAfter(LocalTime.of(8, 30));
        assertEquals(late ? "迟到打卡" : "上班打卡", text(punch, R.id.tv_dk));
        click(punch, R.id.ll);
        PunchApi.Punch p = backend.server().store().punches.get(0);
        // Near the company point, the stored position is the company's name rather than the
        // located street address, and is_address is "0".
        assertEquals("示例大厦", p.start_position);
        assertEquals("0", p.is_address);
        // Start status 4 for a late punch and 6 for one on time.
        assertEquals(late ? 4 : 6, p.start_status);
        assertEquals("打卡时间:" + p.start_time, text(punch, R.id.starttime));
        assertEquals("打卡地点:示例大厦", text(punch, R.id.startaddress));
        // Once clocked in, the button offers clocking out.
        assertEquals("下班打卡", text(punch, R.id.tv_dk));

        locate(punch, FAR, "郑州市二七区大学路8号");
        // A far position turns the same button into the field-work clock-out.
        assertEquals("外勤下班打卡", text(punch, R.id.tv_dk));
        click(punch, R.id.ll);
        // The punch fetched earlier is expected to carry the clock-out: end status 2, the flag "1"
        // and the located address.
        assertEquals(2, p.end_status);
        assertEquals("1", p.end_is_address);
        assertEquals("郑州市二七区大学路8号", p.end_position);
        assertEquals("打卡时间:" + p.end_time, text(punch, R.id.endtime));
        assertEquals("打卡地点:郑州市二七区大学路8号", text(punch, R.id.endaddress));
    }

    @Test
    public void fieldWorkClockInAndTheRefusedTaps() throws Exception {
        backend.signIn("13912340001");
        TestSituationPunchActivity punch = Ui.openFromMainScreen(R.id.dk, TestSituationPunchActivity.class);
        punch.findViewById(R.id.ll).performClick();
        // Before any position has arrived, the tap is refused and nothing is stored.
        assertEquals("正在定位中，请等待定位结束，再进行打卡!", toast());
        assertEquals(0, backend.server().store().punches.size());

        locate(punch, FAR, "郑州市二七区大学路8号");
        boolean late = LocalTime.now().isAfter(LocalTime.of(8, 30));
        assertEquals(late ? "外勤迟到打卡" : "外勤打卡", text(punch, R.id.tv_dk));
        punch.findViewById(R.id.ll).performClick();
        // The second tap comes right after the first. It must hit the double-tap guard, and only
        // one punch is stored.
        punch.findViewById(R.id.ll).performClick();
        assertEquals("第二打卡，请稍等一会!", toast());
        TestBackend.waitForHttp();
        PunchApi.Punch p = backend.server().store().punches.get(0);
        assertEquals("1", p.is_address);
        assertEquals("郑州市二七区大学路8号", p.start_position);
        // A field-work clock-in stores status 0 when late and 3 when on time.
        assertEquals(late ? 0 : 3, p.start_status);

        // reopened: the day's clock-in comes back from /api/getpunch and clocking out is offered
        TestSituationPunchActivity again = Robolectric.buildActivity(TestSituationPunchActivity.class).setup().get();
        TestBackend.waitForHttp();
        // A fresh screen reads today's clock-in from the backend and starts in the clock-out
        // state.
        assertEquals("外勤下班打卡", text(again, R.id.tv_dk));
        assertEquals("打卡地点:郑州市二七区大学路8号", text(again, R.id.startaddress));
        assertEquals("打卡时间:暂无打卡", text(again, R.id.endtime));
    }

    @Test
    public void monthCalendarShowsTheDaysPunchesAndAnotherMonth() throws Exception {
        LocalDate today = LocalDate.now();
        // other is the 1st of this month unless today is the 1st, in which case it is the 2nd, so
        // both days always fall in the same month.
        LocalDate other = today.getDayOfMonth() == 1 ? today.plusDays(1) : today.withDayOfMonth(1);
        // Today has only a clock-in, and other has a full day.
        addPunch(today, "08:12:00", "示例大厦", "", "");
        addPunch(other, "08:05:00", "示例大厦", "18:01:00", "郑州市二七区大学路8号");
        backend.signIn("13912340001");
        TestSituationPunchActivity punch = Ui.openFromMainScreen(R.id.dk, TestSituationPunchActivity.class);
        // The punch screen shows today's stored clock-in time when it opens.
        assertEquals("打卡时间:08:12:00", text(punch, R.id.starttime));
        punch.findViewById(R.id.tv1).performClick();
        AttendanceStatisticsActivity calendar = Ui.next(punch, AttendanceStatisticsActivity.class);
        TestBackend.waitForHttp();

        YearMonth month = YearMonth.from(today);
        // The grid starts weeks on Monday. For example, a month starting on a Wednesday gives
        // getValue 3, which means 2 blank cells.
        int blanks = month.atDay(1).getDayOfWeek().getValue() - 1;
        RecyclerView rv = calendar.findViewById(R.id.rv);
        assertEquals(blanks + month.lengthOfMonth(), rv.getAdapter().getItemCount());
        assertEquals(month.toString(), text(calendar, R.id.time));
        // The calendar opens on today, and the title carries the ISO date.
        assertEquals("今日打卡统计 " + today, dayTitle(calendar));
        assertEquals("08:12:00", text(calendar, R.id.starttime));
        assertEquals("示例大厦", text(calendar, R.id.startaddress));
        // Today has no clock-out, so the no-punch text shows without the label prefix.
        assertEquals("暂无打卡", text(calendar, R.id.endtime));

        // Day d sits at position blanks + d - 1. With 2 blanks, the 1st is at position 2.
        cell(rv, blanks + other.getDayOfMonth() - 1).performClick();
        assertEquals("今日打卡统计 " + other, dayTitle(calendar));
        assertEquals("18:01:00", text(calendar, R.id.endtime));
        assertEquals("郑州市二七区大学路8号", text(calendar, R.id.endaddress));

        YearMonth before = month.minusMonths(1);
        // Tapping the month title opens a year and month picker. Ui.turn sets both wheels, so a
        // January run moves back into the previous year.
        calendar.findViewById(R.id.time).performClick();
        Ui.turn("year", before.getYear());
        Ui.turn("month", before.getMonthValue());
        Ui.tagged("submit").performClick();
        TestBackend.waitForHttp();
        int beforeBlanks = before.atDay(1).getDayOfWeek().getValue() - 1;
        assertEquals(before.toString(), text(calendar, R.id.time));
        assertEquals(beforeBlanks + before.lengthOfMonth(), rv.getAdapter().getItemCount());
        // A month switch selects day 1 of that month. With no punch there, the start field shows
        // the labelled no-punch text.
        assertEquals("今日打卡统计 " + before.atDay(1), dayTitle(calendar));
        assertEquals("开始时间：暂无打卡", text(calendar, R.id.starttime));
    }

    /**
     * The device's part: AMap finds no position here, so the screen gets one as the location client
     * would hand it over. Waits first for the screen's clock (a second) that the punch kinds read,
     * which also lets the next tap pass the double-tap guard.
     */
    private static void locate(TestSituationPunchActivity punch, double[] at, String address)
            throws InterruptedException {
        Thread.sleep(1100);
        // Runs what the clock thread posted, so the time text is filled before the position
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(text(punch, R.id.time).isEmpty());
        Location location = new Location("gps");
        location.setLatitude(at[0]);
        location.setLongitude(at[1]);
        // The fix is built from a plain Location, and error code 0 marks it as a successful one.
        // The address is set because field-work punches store it.
        AMapLocation amap = new AMapLocation(location);
        amap.setAddress(address);
        amap.setErrorCode(0);
        punch.onLocationChanged(amap);
    }

    private void addPunch(LocalDate day, String start, String startAt, String end, String endAt) {
        PunchApi.Punch p = new PunchApi.Punch();
        // Tests expect user id 1 to be the user signed in with the first phone number, so this
        // punch shows on that user's screens.
        p.user_id = 1;
        p.day = day.toString();
        p.start_time = start;
        p.start_position = startAt;
        // The start status is always 6. The end status is 5 when an end time is given and -1 when
        // it is empty.
        p.start_status = 6;
        p.end_time = end;
        p.end_position = endAt;
        p.end_status = end.isEmpty() ? -1 : 5;
        backend.server().store().punches.add(p);
    }

    /** The day cell at an adapter position, laid out as the screen shows it. */
    private static View cell(RecyclerView rv, int position) {
        // The width is fixed at 720 px and the height left unbounded, so every cell of the month
        // is laid out and has a holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // Fails with the position when that cell was never laid out.
        assertNotNull("no cell " + position, holder);
        return holder.itemView;
    }

    /** The screen's tv1 (the day cells carry a tv1 of their own). */
    private static String dayTitle(Activity calendar) {
        // The day cells also carry a tv1, so the title is looked up inside the panel that holds
        // starttime.
        return text((View) calendar.findViewById(R.id.starttime).getParent(), R.id.tv1);
    }

    @Test
    public void clockingOutEndsTheDaysPunching() throws Exception {
        backend.signIn("13912340001");
        TestSituationPunchActivity punch = Ui.openFromMainScreen(R.id.dk, TestSituationPunchActivity.class);
        // locate's one-second wait also lets the second tap clear the double-tap guard.
        locate(punch, NEAR, "郑州市金水区花园路1号");
        click(punch, R.id.ll);
        locate(punch, NEAR, "郑州市金水区花园路1号");
        click(punch, R.id.ll);
        // A clock-out near the company stores end status 5 and hides the punch button, so no third
        // punch can be tapped.
        assertEquals(5, backend.server().store().punches.get(0).end_status);
        assertEquals(View.GONE, punch.findViewById(R.id.ll).getVisibility());
    }

    @Test
    public void aPunchTheServerRefusesIsReported() throws Exception {
        backend.signIn("13912340001");
        TestSituationPunchActivity punch = Ui.openFromMainScreen(R.id.dk, TestSituationPunchActivity.class);
        locate(punch, NEAR, "郑州市金水区花园路1号");
        // clocked in meanwhile on another device
        addPunch(LocalDate.now(), "08:10:00", "示例大厦", "", "");
        click(punch, R.id.ll);
        assertEquals("打卡失败!", toast());
    }

    @Test
    public void leavingThePunchScreenEndsItsClock() throws Exception {
        backend.signIn("13912340001");
        // Clock threads left alive by earlier tests in the same JVM are taken out of the count.
        List<Thread> before = clocks();
        ActivityController<TestSituationPunchActivity> punch =
                Robolectric.buildActivity(TestSituationPunchActivity.class).setup();
        TestBackend.waitForHttp();
        List<Thread> started = clocks();
        started.removeAll(before);
        // Opening the screen starts exactly one clock thread.
        assertEquals(1, started.size());
        punch.pause().stop().destroy();
        // After destroy, the thread has to end within two seconds.
        started.get(0).join(2000);
        assertFalse(started.get(0).isAlive());
    }

    @Test
    public void monthCalendarKeepsItsGridLines() throws Exception {
        backend.signIn("13912340001");
        AttendanceStatisticsActivity calendar = Robolectric.buildActivity(AttendanceStatisticsActivity.class).setup().get();
        TestBackend.waitForHttp();
        // Exactly one item decoration is expected after the screen loads.
        assertEquals(1, ((RecyclerView) calendar.findViewById(R.id.rv)).getItemDecorationCount());
    }

    @Test
    public void aRecycledCalendarCellShowsOnlyItsNewDaysMarks() throws Exception {
        LocalDate today = LocalDate.now();
        addPunch(today, "08:12:00", "示例大厦", "", "");
        YearMonth month = YearMonth.from(today);
        int blanks = month.atDay(1).getDayOfWeek().getValue() - 1;
        backend.signIn("13912340001");
        AttendanceStatisticsActivity calendar = Robolectric.buildActivity(AttendanceStatisticsActivity.class).setup().get();
        TestBackend.waitForHttp();
        RecyclerView rv = calendar.findViewById(R.id.rv);
        View cell = cell(rv, blanks + today.getDayOfMonth() - 1);
        // Today's cell carries a background on ll and on iv.
        assertNotNull(cell.findViewById(R.id.ll).getBackground());
        assertNotNull(cell.findViewById(R.id.iv).getBackground());
        // a blank cell, else tomorrow, else the first Saturday (the month starts on a Monday): nothing to mark
        int plain = blanks > 0 ? 0 : today.getDayOfMonth() < month.lengthOfMonth() ? today.getDayOfMonth() : 5;
        // Binding today's holder to the plain position must clear both backgrounds rather than
        // keep today's marks.
        rv.getAdapter().bindViewHolder(rv.getChildViewHolder(cell), plain);
        assertNull(cell.findViewById(R.id.ll).getBackground());
        assertNull(cell.findViewById(R.id.iv).getBackground());
    }

    /** The clock threads of punch screens that are running now. */
    private static List<Thread> clocks() {
        List<Thread> clocks = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // The nested class TimeThread is matched by its exact name, and only threads that are
            // still alive count.
            if (t.isAlive() && t.getClass().getName().equals(TestSituationPunchActivity.class.getName() + "$TimeThread")) {
                clocks.add(t);
            }
        }
        return clocks;
    }
}
