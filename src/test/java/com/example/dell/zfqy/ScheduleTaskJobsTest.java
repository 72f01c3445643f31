/*
 * Drives the schedule and task screens end to end under Robolectric. Each test runs against the
 * server that the TestBackend rule starts, and checks both what the screens show and what lands in
 * the server's store. Every test signs a user in first, because the screens read the token and
 * profile from preferences. Screens are then reached through MainActivity's tiles via open and
 * Ui.next, or built directly with Robolectric.buildActivity. Each step that sends requests is
 * followed by TestBackend.waitForHttp, so callbacks have run before anything is asserted. Lists
 * are read with shown, while tapDay and page steer the week strip and the task pager.
 */
package com.example.dell.zfqy;

import static com.example.dell.zfqy.Ui.click;
import static com.example.dell.zfqy.Ui.pickTime;
import static com.example.dell.zfqy.Ui.text;
import static com.example.dell.zfqy.Ui.toast;
import static com.example.dell.zfqy.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.WorkApi;
import com.example.dell.zfqy.Activity.NewScheduleActivity;
import com.example.dell.zfqy.Activity.NewTasksActivity;
import com.example.dell.zfqy.Activity.ScheduleActivity;
import com.example.dell.zfqy.Activity.ScheduleDetailsActivity;
import com.example.dell.zfqy.Activity.TaskActivity;
import com.example.dell.zfqy.Activity.TaskDetailsActivity;
import com.example.dell.zfqy.Fragment.TabFragment1;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Schedules and tasks. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTaskJobsTest {

    /**
     * A new server is started for every test, so the store's schedules and tasks hold only what
     * the test itself adds.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Creates a schedule through the form, then finds it on the home fragment, under its day on
     * the week strip and on the details screen, and deletes it from there. Only the end is picked,
     * one day ahead. The stored span of 86400 seconds therefore shows that the form's preset start
     * lies exactly one day before the picked end.
     */
    @Test
    public void scheduleMadeListedByDayShownAtHomeThenDeleted() {
        backend.signIn("13912340001");
        ActivityController<MainActivity> main = startMain();
        // The tile only records a started intent; open replays it into a controller, so the list
        // can later be paused and resumed.
        main.get().findViewById(R.id.ll1).performClick();
        ActivityController<ScheduleActivity> list = open(main.get(), ScheduleActivity.class);
        list.get().findViewById(R.id.add).performClick();
        NewScheduleActivity form = Ui.next(list.get(), NewScheduleActivity.class);
        type(form, R.id.tv1, "部门周会");
        type(form, R.id.tv2, "三楼会议室");
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, 1);
        pickTime(form, R.id.tv4, end);
        click(form, R.id.tv5);
        // Reminder picker index 2 is stored as remind_time 3, one past the index, and the details
        // screen later shows 提前15分钟 for it.
        Ui.pick(2);
        // On this form the submit view carries the id del.
        click(form, R.id.del);
        assertEquals("添加成功", toast());
        assertTrue(form.isFinishing());
        WorkApi.Schedule sc = backend.server().store().schedules.get(0);
        assertEquals("三楼会议室", sc.address);
        assertEquals(3, sc.remind_time);
        assertEquals(86400, sc.end_time - sc.start_time);

        // The home list was loaded before the schedule existed, so it is checked only after a
        // pause and resume and the requests that follow.
        main.pause().resume();
        TestBackend.waitForHttp();
        TabFragment1 home = (TabFragment1) main.get().getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown(home.getView().findViewById(R.id.rv)).contains("部门周会"));

        list.pause().resume();
        TestBackend.waitForHttp();
        // A day with no schedule leaves the list with no adapter at all rather than an empty one;
        // both days may fall in next week, which tapDay handles.
        tapDay(list.get(), LocalDate.now().plusDays(2));
        assertNull(((RecyclerView) list.get().findViewById(R.id.rv)).getAdapter());
        tapDay(list.get(), LocalDate.now().plusDays(1));
        RecyclerView rv = list.get().findViewById(R.id.rv);
        assertTrue(shown(rv).contains("部门周会"));
        // The first row opens ScheduleDetailsActivity, which loads over HTTP, hence the wait
        // before reading it.
        rv.getChildAt(0).performClick();
        ScheduleDetailsActivity details = Ui.next(list.get(), ScheduleDetailsActivity.class);
        TestBackend.waitForHttp();
        assertEquals("部门周会", text(details, R.id.tv1));
        // The end is shown to the minute, in the pattern that minutes applies to the picked
        // Calendar.
        assertEquals(minutes(end), text(details, R.id.tv4));
        assertEquals("提前15分钟", text(details, R.id.tv5));
        assertEquals("王小明", text(details, R.id.tv9));
        click(details, R.id.del);
        assertEquals("删除成功", toast());
        assertTrue(details.isFinishing());
        assertTrue(backend.server().store().schedules.isEmpty());
    }

    /**
     * After the end is set two days ahead, the start picker is checked against it. A start one
     * hour later than the end, or equal to it, is refused with a toast and leaves the start text
     * unchanged, while a start one hour earlier is taken. Title and place alone do not satisfy the
     * form's required fields, so nothing is stored.
     */
    @Test
    public void startAndEndPicksAreCheckedAgainstEachOther() {
        backend.signIn("13912340001");
        NewScheduleActivity form = Robolectric.buildActivity(NewScheduleActivity.class).setup().get();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, 2);
        pickTime(form, R.id.tv4, end);
        // The preset start, kept to prove that the refused picks leave it as it was.
        String start = text(form, R.id.tv3);

        // Cloned so that shifting the hour leaves end as it is for the later equal-time pick.
        Calendar later = (Calendar) end.clone();
        later.add(Calendar.HOUR_OF_DAY, 1);
        pickTime(form, R.id.tv3, later);
        assertEquals("结束时间必须大于开始时间！", toast());
        pickTime(form, R.id.tv3, end);
        assertEquals("结束时间和开始时间相同!", toast());
        assertEquals(start, text(form, R.id.tv3));
        Calendar earlier = (Calendar) end.clone();
        earlier.add(Calendar.HOUR_OF_DAY, -1);
        pickTime(form, R.id.tv3, earlier);
        assertEquals(minutes(earlier), text(form, R.id.tv3));

        type(form, R.id.tv1, "部门周会");
        type(form, R.id.tv2, "三楼会议室");
        form.findViewById(R.id.del).performClick();
        assertEquals("必选项不能为空！", toast());
        assertTrue(backend.server().store().schedules.isEmpty());
    }

    /**
     * Two schedules are put straight into the store. Details first load id 1 from the starting
     * intent, then must reload for id 2 on a new intent, and the delete must act on id 2, leaving
     * only the first. Ids travel as String extras.
     */
    @Test
    public void scheduleDetailsFollowANewIntent() {
        WorkApi.Schedule first = addSchedule(1, "部门周会");
        addSchedule(2, "客户拜访");
        backend.signIn("13912340001");
        ActivityController<ScheduleDetailsActivity> details = Robolectric.buildActivity(
                ScheduleDetailsActivity.class, new Intent().putExtra("id", "1")).setup();
        TestBackend.waitForHttp();
        assertEquals("部门周会", text(details.get(), R.id.tv1));
        details.newIntent(new Intent().putExtra("id", "2"));
        TestBackend.waitForHttp();
        assertEquals("客户拜访", text(details.get(), R.id.tv1));
        details.get().findViewById(R.id.del).performClick();
        TestBackend.waitForHttp();
        assertEquals(Arrays.asList(first), backend.server().store().schedules);
    }

    /**
     * The creator makes a task with one executor and one cc user, and it shows as unfinished on
     * the creator's page 2. The executor then finds it on page 0, completes it from details, and
     * afterwards page 0 is empty and page 1 shows it as finished.
     */
    @Test
    public void taskSetForAnExecutorMovesToFinishedWhenHeCompletesIt() {
        backend.signIn("13912340001");
        ActivityController<MainActivity> main = startMain();
        main.get().findViewById(R.id.ll2).performClick();
        ActivityController<TaskActivity> tasks = open(main.get(), TaskActivity.class);
        tasks.get().findViewById(R.id.add).performClick();
        NewTasksActivity form = Ui.next(tasks.get(), NewTasksActivity.class);
        type(form, R.id.tv4, "季度报表");
        type(form, R.id.tv1, "整理第四季度报表");
        Calendar deadline = Calendar.getInstance();
        deadline.add(Calendar.DATE, 3);
        pickTime(form, R.id.tv2, deadline);
        click(form, R.id.tv3);
        // Reminder index 5 is stored as remind_time 6, one past the index as with schedules.
        Ui.pick(5);
        click(form, R.id.ll1);
        // Executor picker index 0 becomes user id 2, the account with the number ending 0002 that
        // is signed in below; cc index 1 becomes user id 3.
        Ui.pick(0);
        click(form, R.id.ll);
        Ui.pick(1);
        click(form, R.id.bt);
        assertEquals("添加成功", toast());
        WorkApi.Task t = backend.server().store().tasks.get(0);
        assertEquals(Arrays.asList(2), t.executors);
        assertEquals(Arrays.asList(3), t.cc);
        assertEquals(6, t.remind_time);

        tasks.pause().resume();
        // Turning to page 2 must also colour the tab label tv_all3 with grzx and make tv3 visible.
        String mine = shown(page(tasks.get(), 2));
        assertTrue(mine.contains("季度报表") && mine.contains("未完成"));
        assertEquals(tasks.get().getResources().getColor(R.color.grzx),
                ((TextView) tasks.get().findViewById(R.id.tv_all3)).getCurrentTextColor());
        assertEquals(View.VISIBLE, tasks.get().findViewById(R.id.tv3).getVisibility());

        // Signing in only rewrites preferences, so a new TaskActivity is built to load with the
        // executor's token.
        backend.signIn("13912340002");
        ActivityController<TaskActivity> his = Robolectric.buildActivity(TaskActivity.class).setup();
        TestBackend.waitForHttp();
        page(his.get(), 0).getChildAt(0).performClick();
        TaskDetailsActivity details = Ui.next(his.get(), TaskDetailsActivity.class);
        TestBackend.waitForHttp();
        assertEquals("整理第四季度报表", text(details, R.id.tv1));
        // rv must hold only the executor's name, while rv1 must include the cc user's.
        assertEquals("张丽华", shown(details.findViewById(R.id.rv)));
        assertTrue(shown(details.findViewById(R.id.rv1)).contains("李建国"));
        click(details, R.id.ll3);
        assertEquals("任务已完成", toast());
        assertTrue(details.isFinishing());

        his.pause().resume();
        // A completed task leaves page 0 with no adapter and moves to page 1 with the 已完成 label.
        assertNull(page(his.get(), 0).getAdapter());
        assertTrue(shown(page(his.get(), 1)).contains("已完成"));
    }

    /**
     * A task is seeded with executor 4 and no cc users. The executor gets the complete button ll3
     * and no delete ll1, and the creator gets no complete button. After the creator deletes the
     * task, the executor's still-open details answer the complete tap with 任务不存在 and stay open.
     */
    @Test
    public void onlyTheCreatorDeletesAndOnlyAnExecutorCompletesEvenWithoutCcUsers() {
        WorkApi.Task t = new WorkApi.Task();
        t.id = 1;
        t.user_id = 1;
        t.title = "盘点库存";
        t.content = "盘点二号仓库";
        // end_time is kept in seconds, one day from now.
        t.end_time = System.currentTimeMillis() / 1000 + 86400;
        t.executors.add(4);
        backend.server().store().tasks.add(t);

        backend.signIn("13912340004");
        ActivityController<TaskActivity> his = Robolectric.buildActivity(TaskActivity.class).setup();
        TestBackend.waitForHttp();
        page(his.get(), 0).getChildAt(0).performClick();
        TaskDetailsActivity executor = Ui.next(his.get(), TaskDetailsActivity.class);
        TestBackend.waitForHttp();
        // rv1 must still render with the executor's name even though cc is empty.
        assertTrue(shown(executor.findViewById(R.id.rv1)).contains("赵敏"));
        assertEquals(View.VISIBLE, executor.findViewById(R.id.ll3).getVisibility());
        assertEquals(View.GONE, executor.findViewById(R.id.ll1).getVisibility());

        backend.signIn("13912340001");
        ActivityController<TaskActivity> mine = Robolectric.buildActivity(TaskActivity.class).setup();
        // No wait is needed before this step, because page waits after turning the pager.
        page(mine.get(), 2).getChildAt(0).performClick();
        TaskDetailsActivity creator = Ui.next(mine.get(), TaskDetailsActivity.class);
        TestBackend.waitForHttp();
        assertEquals(View.GONE, creator.findViewById(R.id.ll3).getVisibility());
        click(creator, R.id.ll1);
        assertEquals("删除成功", toast());
        mine.pause().resume();
        assertNull(page(mine.get(), 2).getAdapter());

        // The executor's details screen from above is still alive, but its task is now gone from
        // the store.
        click(executor, R.id.ll3);
        assertEquals("任务不存在", toast());
        assertFalse(executor.isFinishing());
    }

    /**
     * Six executor picks cycle through indexes 0, 1, 2, 0, 1, 2. Repeats are accepted, so five
     * picks give five rows, and the sixth is refused with 添加达到上限! while rv1 stays at five.
     */
    @Test
    public void fiveExecutorsMayBePickedNotSix() {
        backend.signIn("13912340001");
        NewTasksActivity form = Robolectric.buildActivity(NewTasksActivity.class).setup().get();
        for (int i = 0; i < 6; i++) {
            click(form, R.id.ll1);
            Ui.pick(i % 3);
        }
        assertEquals("添加达到上限!", toast());
        assertEquals(5, ((RecyclerView) form.findViewById(R.id.rv1)).getAdapter().getItemCount());
    }

    /**
     * Sets MainActivity fully up and waits for the home fragment's first requests and their
     * callbacks.
     */
    private static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.waitForHttp();
        return main;
    }

    /** The screen the activity started last, kept as a controller so that it can be resumed. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each start can be opened only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The intent itself is replayed, so any extras the starting screen put on it reach the new
        // screen.
        ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
        TestBackend.waitForHttp();
        return c;
    }

    /** Taps the day on the week strip, turning to the next week when it is not shown. */
    private static void tapDay(ScheduleActivity screen, LocalDate day) {
        // Days are found by a content description equal to LocalDate's ISO text, yyyy-MM-dd. The
        // day must lie in the shown week or the next one, because the 下一周 view is clicked at most
        // once.
        View strip = screen.findViewById(R.id.weekCalendarView);
        ArrayList<View> found = new ArrayList<>();
        strip.findViewsWithText(found, day.toString(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (found.isEmpty()) {
            strip.findViewsWithText(found, "下一周", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            // remove(0) takes the single 下一周 view and leaves the list empty again for the second
            // search.
            found.remove(0).performClick();
            strip.findViewsWithText(found, day.toString(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        }
        found.get(0).performClick();
        // Waits for the request that a day tap sends for its list.
        TestBackend.waitForHttp();
    }

    /** The list of a task page, after the user turned to it. */
    private static RecyclerView page(TaskActivity screen, int index) {
        ViewPager vp = screen.findViewById(R.id.vp);
        // Turning the pager makes it create that page. The fragment is then taken from the
        // adapter's getItem, relying on it returning the fragment the pager shows, whose view is
        // not null.
        vp.setCurrentItem(index);
        TestBackend.waitForHttp();
        Fragment page = ((FragmentPagerAdapter) vp.getAdapter()).getItem(index);
        return page.getView().findViewById(R.id.rv);
    }

    /** The texts of a list's rows, laid out as the screen shows them. */
    private static String shown(View list) {
        // Measuring at 720 px wide, at most 4000 high, and laying out makes the RecyclerView bind
        // rows for its current adapter, including rows changed since the last pass. Rows beyond
        // 4000 px are not bound and so not read.
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        StringBuilder sb = new StringBuilder();
        collect(rv, sb);
        return sb.toString();
    }

    /**
     * Depth-first, appending every TextView's text, EditTexts included, with no separator, which
     * is why callers check with contains or full equality.
     */
    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /**
     * Seeds a one-hour schedule owned by user 1 that starts now, in seconds. The same object is
     * returned, so a test can compare it against the store's list.
     */
    private WorkApi.Schedule addSchedule(int id, String title) {
        WorkApi.Schedule sc = new WorkApi.Schedule();
        sc.id = id;
        sc.user_id = 1;
        sc.title = title;
        sc.address = "三楼会议室";
        sc.start_time = System.currentTimeMillis() / 1000;
        sc.end_time = sc.start_time + 3600;
        backend.server().store().schedules.add(sc);
        return sc;
    }

    /**
     * Formats in the default time zone to the minute, for comparing with the times the screens
     * display.
     */
    private static String minutes(Calendar at) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(at.getTime());
    }
}
