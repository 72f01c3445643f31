/*
 * Robolectric tests drive the meeting form (MeetingActvity) and the meeting detail screen
 * (MeetDetailsActivity) against the TestBackend rule, which also exposes the stored records. A
 * meeting is either filled in and sent through the form or posted straight to /api/meeting as LI.
 * Ui.lastRecord then yields the stored record, and detail opens the newest meeting of a workbench
 * list for a chosen user. The tests check the record's type, approvers, cc and status, the text
 * each detail field shows, and which action rows each role sees: ll1 and ll2 for the sender, ll3
 * and ll4 for the approver, and none for a receiver.
 */
package com.example.dell.zfqy;

import static com.example.dell.zfqy.Ui.click;
import static com.example.dell.zfqy.Ui.pickTime;
import static com.example.dell.zfqy.Ui.shown;
import static com.example.dell.zfqy.Ui.text;
import static com.example.dell.zfqy.Ui.toast;
import static com.example.dell.zfqy.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import backend.Store;
import com.example.dell.zfqy.Activity.MeetDetailsActivity;
import com.example.dell.zfqy.Activity.MeetingActvity;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Publishing a meeting, and its approval on the meeting detail screen. */
@RunWith(RobolectricTestRunner.class)
public class MeetingJobsTest {

    /**
     * Sign-in phone numbers. In these tests WANG may not publish, LI publishes, ZHANG is the
     * approver who finds the meeting in the pending list, and ZHAO is the attendee who receives
     * it.
     */
    private static final String WANG = "13912340001", LI = "13912340002", ZHANG = "13912340003", ZHAO = "13912340004";

    /**
     * Every screen the tests build talks to this backend, and signIn decides whose token the app
     * holds when it loads.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    /** The newest meeting of a list (launched fq, pending dsp, received wsd), opened on its detail screen. */
    private MeetDetailsActivity detail(String tel, int list) {
        return Ui.detail(backend, tel, list, MeetDetailsActivity.class);
    }

    /** LI's meeting as MeetingActvity sends it, attended by ZHAO; its record. */
    private Store.Record meeting() throws IOException {
        // Signed in as LI, this sends the same fields the form sends, with cc_userids "4" making
        // ZHAO the only attendee. Times go as strings, and each call adds a new record.
        Ui.post(backend, LI, "/api/meeting", "conference_name", "周例会", "start_time", "1904029200",
                "end_time", "1904036400", "conference_address", "三楼", "content", "进度", "cc_userids", "4");
        // Callers rely on the newest record being the one just posted.
        return Ui.lastRecord(backend);
    }

    @Test
    public void meetingDetailsFollowANewIntent() throws IOException {
        // The id goes into the intent as a String, the same way detail and the second intent below
        // pass it.
        String first = "" + meeting().id;
        Ui.post(backend, LI, "/api/meeting", "conference_name", "月度会", "start_time", "1904029200",
                "end_time", "1904036400", "conference_address", "三楼", "content", "进度", "cc_userids", "4");
        backend.signIn(LI);
        // setup runs the create, start and resume steps. waitForHttp then lets the detail request
        // finish before tv2 is read.
        ActivityController<MeetDetailsActivity> detail = Robolectric.buildActivity(MeetDetailsActivity.class,
                new Intent().putExtra("id", first)).setup();
        TestBackend.waitForHttp();
        assertEquals("周例会", text(detail.get(), R.id.tv2));
        // The new intent goes to the activity that is already running. The test expects tv2 to
        // switch to the second meeting, so the screen has to reload from that intent and not only
        // from the one it was created with.
        detail.newIntent(new Intent().putExtra("id", "" + Ui.lastRecord(backend).id));
        TestBackend.waitForHttp();
        assertEquals("月度会", text(detail.get(), R.id.tv2));
    }

    @Test
    public void aMeetingIsPublishedForEveryoneAndTheAttendeesReceiveIt() {
        MeetingActvity form = Ui.openOnWorkbench(backend, LI, R.id.mymeet, MeetingActvity.class);
        // Before anything is typed, the form's rv already lists one name, the person who approves
        // LI's meetings.
        assertEquals(Arrays.asList("张丽华"), Ui.column(form, R.id.rv, R.id.name));
        type(form, R.id.tv5, "季度总结会");
        type(form, R.id.tv8, "三楼会议室");
        type(form, R.id.tv9, "总结本季度工作");
        // The end is picked before the start, so a start at 14 with an end at 16 has to pass the
        // time checks with no toast. tv6 then shows the picked date and hour.
        pickTime(form, R.id.tv7, 16);
        pickTime(form, R.id.tv6, 14);
        assertEquals("2030-05-06 14:00", text(form, R.id.tv6));
        click(form, R.id.ll1);
        // Entry 0 of the picker is expected to be the everyone choice, which rv1 then shows as a
        // single row.
        Ui.pick(0);
        assertEquals(Arrays.asList("全体人员"), Ui.column(form, R.id.rv1, R.id.name));
        click(form, R.id.bt);
        assertEquals("提交成功", toast());
        // A successful submit both toasts and closes the form.
        assertTrue(form.isFinishing());
        Store.Record rec = Ui.lastRecord(backend);
        assertEquals(4, rec.type);
        // The record holds one approver id, and the everyone choice is stored as three explicit cc
        // ids rather than as a single flag.
        assertEquals(Arrays.asList(3), rec.approvers);
        assertEquals(Arrays.asList(1, 3, 4), rec.cc);

        // ZHAO is one of those cc ids, so the meeting reaches ZHAO's received list wsd.
        MeetDetailsActivity detail = detail(ZHAO, R.id.wsd);
        // Six fields are joined with spaces so one comparison covers name, start, end, address,
        // content and the pending status in tv9.
        assertEquals("季度总结会 2030-05-06 14:00 2030-05-06 16:00 三楼会议室 总结本季度工作 审核中",
                text(detail, R.id.tv2) + " " + text(detail, R.id.tv3) + " " + text(detail, R.id.tv4) + " "
                        + text(detail, R.id.tv5) + " " + text(detail, R.id.tv19) + " " + text(detail, R.id.tv9));
        assertEquals(Arrays.asList("张丽华"), Ui.column(detail, R.id.rv2, R.id.name));
        assertEquals(Arrays.asList("王小明", "张丽华", "赵敏"), Ui.column(detail, R.id.rv3, R.id.name));
        // A receiver may neither urge (ll1) nor approve (ll3).
        assertFalse(shown(detail, R.id.ll1) || shown(detail, R.id.ll3));
    }

    @Test
    public void theMeetingFormKeepsItsRules() {
        MainActivity main = Ui.workbench(backend, WANG);
        main.findViewById(R.id.mymeet).performClick();
        // WANG's tap on the tile ends in a toast, and the next assert shows no activity was
        // started.
        assertEquals("您没有发布会议的权限!", toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        MeetingActvity form = Ui.openOnWorkbench(backend, LI, R.id.mymeet, MeetingActvity.class);
        click(form, R.id.bt);
        // With nothing filled in, submit is refused before any time check runs.
        assertEquals("必选项不能为空！", toast());
        // The end is set to 16 first. A start of 17 is then refused at once, and a start equal to
        // the end gets a toast of its own, so both checks run when a time is picked.
        pickTime(form, R.id.tv7, 16);
        pickTime(form, R.id.tv6, 17);
        assertEquals("结束时间必须大于开始时间！", toast());
        pickTime(form, R.id.tv6, 16);
        assertEquals("结束时间和开始时间相同!", toast());
        click(form, R.id.ll1);
        Ui.pick(0);
        // Once everyone has been chosen, a second pick (entry 3) is refused and rv1 keeps its
        // single row.
        click(form, R.id.ll1);
        Ui.pick(3);
        assertEquals("您已经添加了所有人员!", toast());
        assertEquals(Arrays.asList("全体人员"), Ui.column(form, R.id.rv1, R.id.name));
    }

    @Test
    public void theApproverApprovesAnUrgedMeeting() throws IOException {
        Store.Record rec = meeting();
        MeetDetailsActivity zhang = detail(ZHANG, R.id.dsp);
        // The approver's screen shows the applicant in tv1 and offers approve and reject but not
        // urge.
        assertEquals("李建国", text(zhang, R.id.tv1));
        assertTrue(shown(zhang, R.id.ll3) && shown(zhang, R.id.ll4) && !shown(zhang, R.id.ll1));
        MeetDetailsActivity li = detail(LI, R.id.fq);
        assertTrue(shown(li, R.id.ll1) && shown(li, R.id.ll2) && !shown(li, R.id.ll3));
        // Urging as LI stores a message, and the newest message is addressed to user 3, the
        // approver.
        click(li, R.id.ll1);
        assertEquals("催办成功", toast());
        List<Store.Message> messages = backend.server().store().messages;
        assertEquals(3, messages.get(messages.size() - 1).user_id);

        click(zhang, R.id.ll3);
        assertEquals("审批通过", toast());
        // The test reads the record fetched before the approval again and expects its status to be
        // 2 (approved).
        assertEquals(2, rec.status);
        MeetDetailsActivity done = detail(LI, R.id.fq);
        assertEquals("已通过", text(done, R.id.tv9));
        // An approved meeting leaves no action row on the sender's screen.
        assertFalse(shown(done, R.id.ll1) || shown(done, R.id.ll2) || shown(done, R.id.ll3) || shown(done, R.id.ll4));
    }

    @Test
    public void aRejectedMeetingShowsTheReasonAndARevokedOneCanNoLongerBeApproved() throws IOException {
        meeting();
        MeetDetailsActivity zhang = detail(ZHANG, R.id.dsp);
        Ui.reject(zhang, "时间冲突");
        assertEquals("已拒绝", toast());
        MeetDetailsActivity li = detail(LI, R.id.fq);
        assertEquals("已拒绝 时间冲突", text(li, R.id.tv9) + " " + text(li, R.id.tv_reason));
        // After a rejection the sender sees the reason row, and the revoke row ll2 is gone.
        assertTrue(shown(li, R.id.ll_reason) && !shown(li, R.id.ll2));

        Store.Record revoked = meeting();
        // ZHANG's screen for the second meeting is opened before LI revokes it. Its approve tap
        // therefore reaches the backend for a meeting that is no longer pending.
        MeetDetailsActivity late = detail(ZHANG, R.id.dsp);
        click(detail(LI, R.id.fq), R.id.ll2);
        assertEquals("撤销成功", toast());
        click(late, R.id.ll3);
        // The approval is refused, and status stays at 3 (revoked), which the receiver's screen
        // also shows.
        assertEquals("您不能审批此申请（不是您审批或已审批）", toast());
        assertEquals(3, revoked.status);
        assertEquals("已撤销", text(detail(ZHAO, R.id.wsd), R.id.tv9));
    }

    @Test
    public void aStartPickedBeforeAnEndIsKept() {
        MeetingActvity form = Ui.openOnWorkbench(backend, LI, R.id.mymeet, MeetingActvity.class);
        // A start picked while no end has been set is kept as picked.
        pickTime(form, R.id.tv6, 14);
        assertEquals("2030-05-06 14:00", text(form, R.id.tv6));
    }
}
