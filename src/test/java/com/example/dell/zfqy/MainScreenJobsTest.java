/*
 * Drives the main screen under Robolectric against the TestBackend rule, which holds the server's
 * store and the signed-in user. Each test seeds or changes the store, opens MainActivity through
 * Ui.mainScreen, clicks views, and checks which activity was started, what the tabs show or which
 * dialog appeared. Clicks that go through the main looper are followed by an idle before anything
 * is checked. The helpers below read tab fragments from the pager's MyAdapter, force a
 * RecyclerView to lay out its rows, search a view tree for a ListView, and pop started intents in
 * the order the clicks made them.
 */
package com.example.dell.zfqy;

import static com.example.dell.zfqy.Ui.started;
import static com.example.dell.zfqy.Ui.text;
import static com.example.dell.zfqy.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import backend.Store;
import backend.WorkApi;
import com.chaychan.library.BottomBarLayout;
import com.example.dell.zfqy.Activity.*;
import com.example.dell.zfqy.Adapter.MyAdapter;
import com.example.dell.zfqy.Fragment.TabFragment1;
import com.example.dell.zfqy.Fragment.TabFragment2;
import com.example.dell.zfqy.Fragment.TabFragment3;
import com.example.dell.zfqy.Fragment.TabFragment4;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen, app upgrade and the home, workbench and messages tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    /**
     * The employee has user id 1 on the server, which is what the seeded schedule and task use;
     * only the approver may open the meetings tile.
     */
    private static final String EMPLOYEE = "13912340001";
    private static final String APPROVER = "13912340002";

    /**
     * JUnit builds a new test instance per test, so each test gets its own backend and store.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void mainScreen_barAndSwipesSwitchTheTabs_keyboardHidesTheBar_contactsOpen() {
        MainActivity main = Ui.mainScreen(backend, EMPLOYEE);
        // The tv6 view on the main screen opens the contact list.
        main.findViewById(R.id.tv6).performClick();
        assertEquals(StudentPhoneListActivity.class.getName(), started(main));

        ViewPager pager = main.findViewById(R.id.vp_content);
        BottomBarLayout bar = main.findViewById(R.id.bbl);
        Class<?>[] tabs = {TabFragment1.class, TabFragment2.class, TabFragment3.class, TabFragment4.class};
        // Clicking from the last tab down to the first means each click after the first moves the
        // pager away from the page it was on, so a bar that only looked selected would fail.
        for (int i = tabs.length - 1; i >= 0; i--) {
            bar.getChildAt(i).performClick();
            // Page changes and fragment resumes are posted to the main looper, so they only happen
            // once it is idled.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(tabs[i].isInstance(tab(main, i)) && tab(main, i).isResumed());
        }
        // Setting the pager directly stands in for a swipe; the bar selection must follow, so the
        // pager-to-bar sync is checked as well as bar-to-pager.
        pager.setCurrentItem(2);
        assertTrue(bar.getChildAt(2).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());

        // The soft keyboard shrinks the window's visible frame (Robolectric takes it from the display).
        View decor = main.getWindow().getDecorView();
        // The layout listener reads the frame only when a global layout is dispatched, so every
        // height change is followed by a dispatch; the small height must hide the bar and the
        // larger one must bring it back.
        shadowOf(main.getWindowManager().getDefaultDisplay()).setHeight(170);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.GONE, bar.getVisibility());
        shadowOf(main.getWindowManager().getDefaultDisplay()).setHeight(470);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void upgrade_aNewerForcedVersionShowsTheUpdateDialog() {
        // The installed app is version 1, so version 2 is newer; the title takes its number from
        // the update JSON's new_version, "1.1".
        offerUpdate(2, true);
        Ui.mainScreen(backend, EMPLOYEE);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否升级到1.1版本？", shadowOf(dialog).getTitle());
    }

    @Test
    public void upgrade_theSameVersionOrAnUnforcedOneShowsNothing() {
        // An equal version that is forced, and a newer one that is not forced, must both leave no
        // dialog shown.
        offerUpdate(1, true);
        Ui.mainScreen(backend, EMPLOYEE);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        offerUpdate(2, false);
        Ui.mainScreen(backend, EMPLOYEE);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void homeTab_showsTodaysSchedulesAndOpenTasks_andOpensThem() {
        // Store times are in seconds, so milliseconds are divided by 1000; the schedule starts now
        // so it counts as today, and the task ends a day (86400 s) later.
        long now = System.currentTimeMillis() / 1000;
        WorkApi.Schedule schedule = new WorkApi.Schedule();
        schedule.id = 7;
        schedule.user_id = 1;
        schedule.title = "部门周会";
        schedule.address = "三楼会议室";
        schedule.start_time = now;
        schedule.end_time = now + 60;
        WorkApi.Task task = new WorkApi.Task();
        task.id = 9;
        task.user_id = 2;
        task.title = "整理报销单";
        task.content = "本月的报销单";
        task.end_time = now + 86400;
        task.executors.add(1);
        // The store is filled before the screen opens because the home tab loads its lists as it
        // starts.
        backend.server().store().schedules.add(schedule);
        backend.server().store().tasks.add(task);

        // The title is computed both before and after opening, so a run that crosses an hour
        // boundary still matches one of them.
        String before = homeTitle();
        MainActivity main = Ui.mainScreen(backend, EMPLOYEE);
        View home = tab(main, 0).getView();
        String title = text(home, R.id.title);
        assertTrue(title, title.equals(before) || title.equals(homeTitle()));
        View scheduleRow = row(home, R.id.rv);
        assertEquals("部门周会", text(scheduleRow, R.id.tv1));
        View taskRow = row(home, R.id.rv1);
        assertEquals("整理报销单", text(taskRow, R.id.tv1));

        scheduleRow.performClick();
        // Detail screens receive the record id as a String extra named "id", e.g. 7 becomes "7".
        assertEquals("7", opened(main, ScheduleDetailsActivity.class).getExtras().getString("id"));
        taskRow.performClick();
        assertEquals("9", opened(main, TaskDetailsActivity.class).getExtras().getString("id"));
        home.findViewById(R.id.ll1).performClick();
        opened(main, ScheduleActivity.class);
        home.findViewById(R.id.ll2).performClick();
        opened(main, TaskActivity.class);
    }

    @Test
    public void homeTab_anUnknownTokenLeadsToTheLoginScreen() {
        backend.signIn(EMPLOYEE);
        // The stored token is replaced with one the server never issued, and the screen is opened
        // without signing in again, so that token is the one sent.
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).setValue("App_token", "expired");
        MainActivity main = Ui.mainScreen();
        assertEquals(LogingActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
        // Besides going to login and finishing, the screen empties the stored UserId.
        assertEquals("", new SharedPreferencesUtil(main).getValue("UserId", ""));
    }

    @Test
    public void workbench_everyTileOpensItsScreen() {
        // The approver is used because the meetings tile only opens for someone allowed to publish
        // meetings.
        MainActivity main = Ui.mainScreen(backend, APPROVER);
        View work = tab(main, 1).getView();
        Object[][] tiles = {{R.id.achievements, MyAchievementsActivity.class}, {R.id.bx, ReimbursementActvity.class},
                {R.id.cc, BusinessTravelActivity.class}, {R.id.cg, PurchaseActivity.class},
                {R.id.chat, StudentPhoneListActivity.class}, {R.id.contract, ContractActvity.class},
                {R.id.dk, TestSituationPunchActivity.class}, {R.id.dsp, MyToDeAuditedActvity.class},
                {R.id.fq, MySendActvity.class}, {R.id.go_out, GoOutActivity.class},
                {R.id.jb, MOvertimeActivity.class}, {R.id.mymeet, MeetingActvity.class},
                {R.id.qj, LeaveActvity.class}, {R.id.rz, JournalActivity.class}, {R.id.wsd, IReceivedActvity.class},
                {R.id.yq, ReserveFundActivity.class}, {R.id.ysp, AuditedActvity.class},
                {R.id.yz, OfficialSealActivity.class}};
        for (Object[] tile : tiles) {
            work.findViewById((Integer) tile[0]).performClick();
            assertEquals(((Class<?>) tile[1]).getName(), started(main));
        }
    }

    @Test
    public void workbench_meetingTileRefusesWhoMayNotOpenMeetings() {
        MainActivity main = Ui.mainScreen(backend, EMPLOYEE);
        tab(main, 1).getView().findViewById(R.id.mymeet).performClick();
        assertEquals("您没有发布会议的权限!", toast());
        // A null result means the refused tap started no screen at all.
        assertNull(started(main));
    }

    @Test
    public void messagesTab_listsTheChatsOpened_andOpensThemAgain() {
        MainActivity main = Ui.mainScreen(backend, EMPLOYEE);
        main.findViewById(R.id.tv6).performClick();
        StudentPhoneListActivity contacts = Ui.next(main, StudentPhoneListActivity.class);
        // The contact list loads its members over HTTP, so the wait comes before the first member
        // is clicked; that click opens a chat, which the messages tab then lists.
        TestBackend.waitForHttp();
        ListView members = contacts.findViewById(R.id.lv);
        members.performItemClick(null, 0, 0);

        ((BottomBarLayout) main.findViewById(R.id.bbl)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Bar index 2 is the messages tab; its ListView is found by type with a depth-first
        // search.
        ListView chats = listIn((ViewGroup) tab(main, 2).getView());
        assertEquals(1, chats.getAdapter().getCount());
        assertEquals("李建国", chats.getAdapter().getItem(0));
        chats.performItemClick(null, 0, 0);
        // The chat intent carries the other party's phone and display name as query parameters of
        // its data URI; the number is the approver's, the first member in the contact list.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("13912340002", chat.getData().getQueryParameter("targetId"));
        assertEquals("李建国", chat.getData().getQueryParameter("title"));
    }

    /** The update the server offers: version (the app is 1), forced or not; its update JSON says 1.1 is there. */
    private void offerUpdate(int version, boolean forced) {
        // Changes the store's single upgrade record in place, so the next main screen to open sees
        // the offer.
        Store.Upgrade upgrade = backend.server().store().upgrade;
        upgrade.version = version;
        upgrade.is_qiangzhi = forced;
        upgrade.update.put("update", "Yes");
        upgrade.update.put("new_version", "1.1");
    }

    private static Fragment tab(MainActivity main, int position) {
        // Takes the fragment from the pager's MyAdapter by position; the tests then read its view
        // and resumed state.
        return ((MyAdapter) ((ViewPager) main.findViewById(R.id.vp_content)).getAdapter()).getItem(position);
    }

    /** The date and hour of now with its weekday, e.g. "2024年03月15日09点 星期五". */
    private static String homeTitle() {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes the weekday
        // string; Friday is 6, index 5, giving 五.
        Calendar now = Calendar.getInstance();
        return new SimpleDateFormat("yyyy年MM月dd日HH点").format(now.getTime()) + " 星期"
                + "日一二三四五六".charAt(now.get(Calendar.DAY_OF_WEEK) - 1);
    }

    private static View row(View page, int listId) {
        RecyclerView list = page.findViewById(listId);
        // Under Robolectric a RecyclerView creates no child rows until it is measured and laid
        // out; 320 wide exactly and up to 2000 tall leaves room for the single expected row.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 320, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        return list.getChildAt(0);
    }

    private static ListView listIn(ViewGroup group) {
        // Depth first in child order; returns the first ListView met, or null when the tree holds
        // none.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            ListView found = child instanceof ListView ? (ListView) child
                    : child instanceof ViewGroup ? listIn((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Intent opened(Activity from, Class<?> expected) {
        // Robolectric queues started intents and each call removes the oldest, so calling this in
        // click order pairs each click with its screen; an empty queue gives null and the test
        // fails on getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
