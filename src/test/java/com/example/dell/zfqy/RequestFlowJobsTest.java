/*
 * Robolectric tests of the leave, overtime and going-out requests: form validation of times and
 * photos, what the applicant and each approver see on the detail screens, and how actions change a
 * record's status. The post helper creates records straight through the API, so approval tests
 * skip the forms. PATHS and DETAILS are aligned by index, which lets one loop run the same checks
 * on all three request types. Detail screens are often opened before another user acts, and then
 * clicked afterwards, to check that the server refuses stale actions.
 */
package com.example.dell.zfqy;

import static com.example.dell.zfqy.Ui.addPhoto;
import static com.example.dell.zfqy.Ui.click;
import static com.example.dell.zfqy.Ui.pickTime;
import static com.example.dell.zfqy.Ui.shown;
import static com.example.dell.zfqy.Ui.text;
import static com.example.dell.zfqy.Ui.toast;
import static com.example.dell.zfqy.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import backend.Store;
import com.example.dell.zfqy.Activity.DetailsOfGoingOutActivity;
import com.example.dell.zfqy.Activity.DetailsProposalActivity;
import com.example.dell.zfqy.Activity.GoOutActivity;
import com.example.dell.zfqy.Activity.ImageViewActivity;
import com.example.dell.zfqy.Activity.LeaveActvity;
import com.example.dell.zfqy.Activity.LeaveDetailsActivity;
import com.example.dell.zfqy.Activity.MOvertimeActivity;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Leave, overtime and going-out requests, and their approval on the detail screens. */
@RunWith(RobolectricTestRunner.class)
public class RequestFlowJobsTest {

    /**
     * WANG files the requests. LI and ZHANG are the two approvers, in the order the approver lists
     * show them.
     */
    private static final String WANG = "13912340001", LI = "13912340002", ZHANG = "13912340003";

    /** The three forms' submit paths and their detail screens. */
    private static final String[] PATHS = {"/api/leave", "/api/overtime", "/api/goout"};
    /**
     * The order matches PATHS: leave, then overtime with DetailsProposalActivity, then going out.
     */
    private static final List<Class<? extends Activity>> DETAILS =
            Arrays.asList(LeaveDetailsActivity.class, DetailsProposalActivity.class, DetailsOfGoingOutActivity.class);

    @Rule
    public TestBackend backend = new TestBackend();

    /** Posts a request form as the user, the way the form screens send it (2030-05-06 09:00 to 17:00). */
    private Store.Record post(String tel, String path) throws IOException {
        // The same fields are sent to all three paths. End minus start is 28800, which is the
        // eight hours sent as duration when read as seconds.
        Ui.post(backend, tel, path, "leave_type", "1", "start_time", "1904029200", "end_time", "1904058000",
                "duration", "8小时", "reason", "事由");
        // Without a type argument, lastRecord returns the newest record of any kind.
        return Ui.lastRecord(backend);
    }

    /** From 2030-05-06 09:00 to 17:00, with the reason. */
    private static void fill(Activity form, int reason, String why) {
        // The start is set before the end, so every pick stays valid under the form's
        // start-before-end check.
        pickTime(form, R.id.tv6, 9);
        pickTime(form, R.id.tv7, 17);
        type(form, reason, why);
    }

    @Test
    public void leaveAndOvertimeDetailsFollowANewIntent() throws Exception {
        backend.signIn(WANG);
        for (int i = 0; i < 2; i++) {
            String first = "" + post(WANG, PATHS[i]).id;
            // The second record differs from the first only in its reason text, which is how the
            // newIntent check tells them apart.
            Ui.post(backend, WANG, PATHS[i], "leave_type", "1", "start_time", "1904029200", "end_time", "1904058000",
                    "duration", "8小时", "reason", "复诊");
            ActivityController<? extends Activity> detail = Robolectric.buildActivity(DETAILS.get(i),
                    new Intent().putExtra("id", first)).setup();
            TestBackend.waitForHttp();
            assertEquals("事由", text(detail.get(), R.id.tv7));
            // The newest record is the second post, and its id replaces the first on the same
            // screen instance.
            detail.newIntent(new Intent().putExtra("id", "" + Ui.lastRecord(backend).id));
            TestBackend.waitForHttp();
            assertEquals("复诊", text(detail.get(), R.id.tv7));
            assertEquals("审核人-李建国,张丽华", text(detail.get(), R.id.tv10));
        }
    }

    @Test
    public void leaveIsSubmittedWithAPhotoAndShownToItsApplicant() throws Exception {
        LeaveActvity form = Ui.openOnWorkbench(backend, WANG, R.id.qj, LeaveActvity.class);
        assertEquals(Arrays.asList("李建国", "张丽华"), Ui.column(form, R.id.rv, R.id.name));
        form.findViewById(R.id.tv5).performClick();
        // Here pick(2) is stored as leave_type "3" and shown as the sick-leave label on the detail
        // screen.
        Ui.pick(2);
        fill(form, R.id.qjyy, "看病");
        // The same 09:00 to 17:00 span gives "6.0小时" on the leave form but "8小时" on the overtime
        // form.
        assertEquals("6.0小时", text(form, R.id.tv11));
        addPhoto(form);
        click(form, R.id.bt);
        assertEquals("提交成功", toast());
        assertTrue(form.isFinishing());
        Store.Record rec = Ui.lastRecord(backend);
        assertEquals("3", rec.fields.get("leave_type"));
        assertEquals(1, ((List<?>) rec.fields.get("img")).size());

        LeaveDetailsActivity detail = Ui.detail(backend, WANG, R.id.fq, LeaveDetailsActivity.class);
        assertEquals("病假 2030-05-06 09:00 2030-05-06 17:00 6.0小时 看病 审核中",
                text(detail, R.id.tv12) + " " + text(detail, R.id.tv4) + " " + text(detail, R.id.tv5) + " "
                        + text(detail, R.id.tv6) + " " + text(detail, R.id.tv7) + " " + text(detail, R.id.tv2));
        assertEquals("审核人-李建国,张丽华", text(detail, R.id.tv10));
        assertEquals(Arrays.asList("待审批", "待审批"), Ui.column(detail, R.id.rv2, R.id.zt));
        // The applicant sees urge (ll1) and revoke (ll2) but not approve (ll3), and the reason row
        // stays hidden while the request is pending.
        assertTrue(shown(detail, R.id.ll1) && shown(detail, R.id.ll2) && !shown(detail, R.id.ll3));
        assertFalse(shown(detail, R.id.ll_reason));
        // laidOut makes the RecyclerView create its child views. Tapping the first photo must open
        // ImageViewActivity with that image's URL in the "orderId" extra.
        Ui.laidOut(detail.findViewById(R.id.rv1)).getChildAt(0).performClick();
        ImageViewActivity image = Ui.next(detail, ImageViewActivity.class);
        assertEquals(((List<?>) rec.fields.get("img")).get(0), image.getIntent().getExtras().getString("orderId"));
    }

    @Test
    public void overtimeIsSubmittedWithAtMostFivePhotosAndShownToItsApplicant() throws Exception {
        MOvertimeActivity form = Ui.openOnWorkbench(backend, WANG, R.id.jb, MOvertimeActivity.class);
        assertEquals("王小明", text(form, R.id.tv5));
        assertEquals(Arrays.asList("李建国", "张丽华"), Ui.column(form, R.id.rv, R.id.name));
        fill(form, R.id.et, "版本上线");
        assertEquals("8小时", text(form, R.id.tv11));
        // Moving the start past the 17:00 end is refused, and the detail below still shows 09:00,
        // so the rejected pick is not kept.
        pickTime(form, R.id.tv6, 18);
        assertEquals("结束时间必须大于开始时间！", toast());
        for (int i = 0; i < 6; i++) {
            addPhoto(form);
        }
        assertEquals("添加达到上限!", toast());
        click(form, R.id.bt);
        assertEquals("提交成功", toast());
        assertEquals(5, ((List<?>) Ui.lastRecord(backend).fields.get("img")).size());

        DetailsProposalActivity detail = Ui.detail(backend, WANG, R.id.fq, DetailsProposalActivity.class);
        assertEquals("2030-05-06 09:00 2030-05-06 17:00 8小时 版本上线 审核中",
                text(detail, R.id.tv4) + " " + text(detail, R.id.tv5) + " " + text(detail, R.id.tv6) + " "
                        + text(detail, R.id.tv7) + " " + text(detail, R.id.tv2));
        assertEquals("审核人-李建国,张丽华", text(detail, R.id.tv10));
        // Five laid-out children match the five photos kept out of six attempts.
        assertEquals(5, Ui.laidOut(detail.findViewById(R.id.rv1)).getChildCount());
    }

    @Test
    public void goingOutIsSubmittedAndShownToItsApplicant() throws Exception {
        GoOutActivity form = Ui.openOnWorkbench(backend, WANG, R.id.go_out, GoOutActivity.class);
        assertEquals(Arrays.asList("李建国", "张丽华"), Ui.column(form, R.id.rv, R.id.name));
        fill(form, R.id.et, "拜访客户");
        pickTime(form, R.id.tv6, 18);
        assertEquals("结束时间必须大于开始时间！", toast());
        addPhoto(form);
        click(form, R.id.bt);
        assertEquals("提交成功", toast());

        DetailsOfGoingOutActivity detail = Ui.detail(backend, WANG, R.id.fq, DetailsOfGoingOutActivity.class);
        // On the going-out screen the reason is in tv9 and the approvers are in tv11, while the
        // other two screens use tv7 and tv10.
        assertEquals("王小明 2030-05-06 09:00 2030-05-06 17:00 8小时 拜访客户 审核中",
                text(detail, R.id.tv1) + " " + text(detail, R.id.tv4) + " " + text(detail, R.id.tv5) + " "
                        + text(detail, R.id.tv6) + " " + text(detail, R.id.tv9) + " " + text(detail, R.id.tv2));
        assertEquals("审核人-李建国,张丽华", text(detail, R.id.tv11));
        assertEquals(1, Ui.laidOut(detail.findViewById(R.id.rv1)).getChildCount());
    }

    @Test
    public void leaveFormChecksItsFieldsAndTheOrderOfStartAndEnd() throws Exception {
        LeaveActvity form = Ui.openOnWorkbench(backend, WANG, R.id.qj, LeaveActvity.class);
        fill(form, R.id.qjyy, "看病");
        // No leave type has been chosen yet, so the submit is refused. The type is only picked
        // further down.
        click(form, R.id.bt);
        assertEquals("必选项不能为空！", toast());
        // Start 17:00 equals the end and is refused. End 08:00 before the start is refused. Start
        // 14:00 is then accepted, and the end is still 17:00.
        pickTime(form, R.id.tv6, 17);
        assertEquals("结束时间和开始时间相同!", toast());
        pickTime(form, R.id.tv7, 8);
        assertEquals("结束时间必须大于开始时间！", toast());
        pickTime(form, R.id.tv6, 14);
        assertEquals("2030-05-06 14:00 2030-05-06 17:00", text(form, R.id.tv6) + " " + text(form, R.id.tv7));
        for (int i = 0; i < 6; i++) {
            addPhoto(form);
        }
        assertEquals("添加达到上限!", toast());
        form.findViewById(R.id.tv5).performClick();
        Ui.pick(0);
        click(form, R.id.bt);
        assertEquals("提交成功", toast());
        assertEquals(5, ((List<?>) Ui.lastRecord(backend).fields.get("img")).size());
    }

    @Test
    public void approversActInTurnAndTheLastApprovalMakesItApproved() throws Exception {
        Store.Record rec = post(WANG, "/api/leave");
        LeaveDetailsActivity wang = Ui.detail(backend, WANG, R.id.fq, LeaveDetailsActivity.class);
        // Two approver screens are opened before any action, so liAgain is stale once li approves
        // and the server must refuse it.
        LeaveDetailsActivity li = Ui.detail(backend, LI, R.id.dsp, LeaveDetailsActivity.class);
        LeaveDetailsActivity liAgain = Ui.detail(backend, LI, R.id.dsp, LeaveDetailsActivity.class);
        // The approver sees approve (ll3) and ll4 but none of the applicant's actions.
        assertTrue(shown(li, R.id.ll3) && shown(li, R.id.ll4) && !shown(li, R.id.ll1) && !shown(li, R.id.ll2));

        click(li, R.id.ll3);
        assertEquals("审批通过", toast());
        assertTrue(li.isFinishing());
        // The first of two approvals sets status 1, and the last one sets 2.
        assertEquals(1, rec.status);
        click(liAgain, R.id.ll3);
        assertEquals("您不能审批此申请（不是您审批或已审批）", toast());

        LeaveDetailsActivity zhang = Ui.detail(backend, ZHANG, R.id.dsp, LeaveDetailsActivity.class);
        assertEquals(Arrays.asList("已同意", "待审批"), Ui.column(zhang, R.id.rv2, R.id.zt));
        click(zhang, R.id.ll3);
        assertEquals(2, rec.status);
        // wang was opened while pending, so it still offers revoke, but the server refuses it once
        // the request is approved.
        click(wang, R.id.ll2);
        assertEquals("只有申请人可以撤销审核中的申请", toast());

        // Reopened after the final approval, the applicant sees the approved text and no actions
        // at all.
        LeaveDetailsActivity done = Ui.detail(backend, WANG, R.id.fq, LeaveDetailsActivity.class);
        assertEquals("已通过", text(done, R.id.tv2));
        assertFalse(shown(done, R.id.ll1) || shown(done, R.id.ll2) || shown(done, R.id.ll3) || shown(done, R.id.ll4));
    }

    @Test
    public void aRejectionEndsTheRequestAndTheApplicantSeesTheReason() throws Exception {
        for (int i = 0; i < PATHS.length; i++) {
            Class<? extends Activity> screen = DETAILS.get(i);
            Store.Record rec = post(WANG, PATHS[i]);
            Activity li = Ui.detail(backend, LI, R.id.dsp, screen);
            assertEquals("申请人-王小明", text(li, R.id.tv8));
            Ui.reject(li, "人手不足");
            assertEquals("已拒绝", toast());
            assertEquals(4, rec.status);
            Activity wang = Ui.detail(backend, WANG, R.id.fq, screen);
            assertEquals("已拒绝", text(wang, R.id.tv2));
            // The screen's name is the assertion message, so a failure shows which of the three
            // screens lost the reason.
            assertEquals(screen.getSimpleName(), "人手不足", text(wang, R.id.tv_reason));
            assertTrue(shown(wang, R.id.ll_reason) && !shown(wang, R.id.ll1) && !shown(wang, R.id.ll3));
        }
    }

    @Test
    public void theApplicantUrgesTheCurrentApproverAndRevokesWhilePending() throws Exception {
        for (int i = 0; i < PATHS.length; i++) {
            Class<? extends Activity> screen = DETAILS.get(i);
            Store.Record rec = post(WANG, PATHS[i]);
            // The message count is taken before urging, so the message at that index is the one
            // the urge adds.
            int messages = backend.server().store().messages.size();
            Activity li = Ui.detail(backend, LI, R.id.dsp, screen);
            click(Ui.detail(backend, WANG, R.id.fq, screen), R.id.ll1);
            assertEquals("催办成功", toast());
            assertEquals(2, backend.server().store().messages.get(messages).user_id);
            click(Ui.detail(backend, WANG, R.id.fq, screen), R.id.ll2);
            assertEquals("撤销成功", toast());
            // Revoking sets status 3. The approver screen opened before it must then be refused
            // when it tries to approve.
            assertEquals(3, rec.status);
            click(li, R.id.ll3);
            assertEquals("您不能审批此申请（不是您审批或已审批）", toast());
            assertEquals("已撤销", text(Ui.detail(backend, WANG, R.id.fq, screen), R.id.tv2));
        }
    }
}
