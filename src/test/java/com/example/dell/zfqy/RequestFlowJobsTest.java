package com.example.dell.zfqy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import backend.Store;
import com.example.dell.zfqy.Activity.DetailsOfGoingOutActivity;
import com.example.dell.zfqy.Activity.DetailsProposalActivity;
import com.example.dell.zfqy.Activity.GoOutActivity;
import com.example.dell.zfqy.Activity.ImageViewActivity;
import com.example.dell.zfqy.Activity.LeaveActvity;
import com.example.dell.zfqy.Activity.LeaveDetailsActivity;
import com.example.dell.zfqy.Activity.MOvertimeActivity;
import com.example.dell.zfqy.Activity.MySendActvity;
import com.example.dell.zfqy.Activity.MyToDeAuditedActvity;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Issue 11: leave, overtime and going-out requests, and their approval on the detail screens. */
@RunWith(RobolectricTestRunner.class)
public class RequestFlowJobsTest {

    private static final String WANG = "13912340001", LI = "13912340002", ZHANG = "13912340003";

    /** The three forms' submit paths and their detail screens. */
    private static final String[] PATHS = {"/api/leave", "/api/overtime", "/api/goout"};
    private static final List<Class<? extends Activity>> DETAILS =
            Arrays.asList(LeaveDetailsActivity.class, DetailsProposalActivity.class, DetailsOfGoingOutActivity.class);

    @Rule
    public TestBackend backend = new TestBackend();

    /** Signs in, opens the workbench tab and taps the button: the screen it starts, loaded. */
    private <T extends Activity> T open(String tel, int button, Class<T> screen) {
        backend.signIn(tel);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitForHttp();
        ((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(1).performClick();
        main.findViewById(button).performClick();
        T started = Ui.next(main, screen);
        TestBackend.waitForHttp();
        return started;
    }

    /** The newest record of the launched (fq) or pending (dsp) list, opened on its detail screen. */
    private <T extends Activity> T detail(String tel, int list, Class<T> screen) {
        Class<? extends Activity> lists = list == R.id.fq ? MySendActvity.class : MyToDeAuditedActvity.class;
        Activity rows = open(tel, list, lists);
        laidOut(rows.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.ckxq).performClick();
        T detail = Ui.next(rows, screen);
        TestBackend.waitForHttp();
        return detail;
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** The text of the view of each row of a list (names, step states). */
    private static List<String> column(Activity a, int list, int view) {
        List<String> texts = new ArrayList<>();
        RecyclerView rv = laidOut(a.findViewById(list));
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(view)).getText().toString());
        }
        return texts;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the field and picks 2030-05-06 at the hour on the time picker. */
    private static void time(Activity a, int field, int hour) {
        a.findViewById(field).performClick();
        Ui.turn("year", 2030);
        Ui.turn("month", 5);
        Ui.turn("day", 6);
        Ui.turn("hour", hour);
        Ui.turn("minute", 0);
        Ui.tagged("submit").performClick();
    }

    /** Attaches n photos through 图片 → 从相册选择, the gallery answering with a file in the cache dir. */
    private static void attach(Activity a, int n) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int i = 0; i < n; i++) {
            a.findViewById(R.id.iv1).performClick();
            Ui.dialog().findViewById(R.id.choosePhoto).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
            File photo = new File(a.getCacheDir(), "photo" + i + ".png");
            Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, (byte) i});
            shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
    }

    /** From 2030-05-06 09:00 to 17:00, with the reason. */
    private static void fill(Activity form, int reason, String why) {
        time(form, R.id.tv6, 9);
        time(form, R.id.tv7, 17);
        ((EditText) form.findViewById(reason)).setText(why);
    }

    private static void submit(Activity form) {
        form.findViewById(R.id.bt).performClick();
        TestBackend.waitForHttp();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestBackend.waitForHttp();
    }

    /** 拒绝 → the reason dialog → 确定. */
    private static void reject(Activity a, String why) {
        a.findViewById(R.id.ll4).performClick();
        ((EditText) Ui.dialog().findViewById(R.id.tv1)).setText(why);
        Ui.dialog().findViewById(R.id.confirm).performClick();
        TestBackend.waitForHttp();
    }

    /** Posts a request form as the user, the way the form screens send it (2030-05-06 09:00 to 17:00). */
    private Store.Record post(String tel, String path) throws IOException {
        FormBody body = new FormBody.Builder().add("leave_type", "1").add("start_time", "1904029200")
                .add("end_time", "1904058000").add("duration", "8小时").add("reason", "事由").build();
        Request request = new Request.Builder().url(backend.server().url() + path)
                .header("Authorization", "Bearer " + backend.server().tokenFor(tel)).post(body).build();
        new OkHttpClient().newCall(request).execute().close();
        return last();
    }

    private Store.Record last() {
        List<Store.Record> records = backend.server().store().records;
        return records.get(records.size() - 1);
    }

    @Test
    public void leaveIsSubmittedWithAPhotoAndShownToItsApplicant() throws Exception {
        LeaveActvity form = open(WANG, R.id.qj, LeaveActvity.class);
        assertEquals(Arrays.asList("李建国", "张丽华"), column(form, R.id.rv, R.id.name));
        form.findViewById(R.id.tv5).performClick();
        Ui.pick(2);
        fill(form, R.id.qjyy, "看病");
        assertEquals("6.0小时", text(form, R.id.tv11));
        attach(form, 1);
        submit(form);
        assertEquals("提交成功", toast());
        assertTrue(form.isFinishing());
        Store.Record rec = last();
        assertEquals("3", rec.fields.get("leave_type"));
        assertEquals(1, ((List<?>) rec.fields.get("img")).size());

        LeaveDetailsActivity detail = detail(WANG, R.id.fq, LeaveDetailsActivity.class);
        assertEquals("病假 2030-05-06 09:00 2030-05-06 17:00 6.0小时 看病 审核中",
                text(detail, R.id.tv12) + " " + text(detail, R.id.tv4) + " " + text(detail, R.id.tv5) + " "
                        + text(detail, R.id.tv6) + " " + text(detail, R.id.tv7) + " " + text(detail, R.id.tv2));
        assertEquals("审核人-李建国,张丽华", text(detail, R.id.tv10));
        assertEquals(Arrays.asList("待审批", "待审批"), column(detail, R.id.rv2, R.id.zt));
        assertTrue(shown(detail, R.id.ll1) && shown(detail, R.id.ll2) && !shown(detail, R.id.ll3));
        assertFalse(shown(detail, R.id.ll_reason));
        laidOut(detail.findViewById(R.id.rv1)).getChildAt(0).performClick();
        ImageViewActivity image = Ui.next(detail, ImageViewActivity.class);
        assertEquals(((List<?>) rec.fields.get("img")).get(0), image.getIntent().getExtras().getString("orderId"));
    }

    @Test
    public void overtimeIsSubmittedWithAtMostFivePhotosAndShownToItsApplicant() throws Exception {
        MOvertimeActivity form = open(WANG, R.id.jb, MOvertimeActivity.class);
        assertEquals("王小明", text(form, R.id.tv5));
        assertEquals(Arrays.asList("李建国", "张丽华"), column(form, R.id.rv, R.id.name));
        fill(form, R.id.et, "版本上线");
        assertEquals("8小时", text(form, R.id.tv11));
        time(form, R.id.tv6, 18);
        assertEquals("结束时间必须大于开始时间！", toast());
        attach(form, 6);
        assertEquals("添加达到上限!", toast());
        submit(form);
        assertEquals("提交成功", toast());
        assertEquals(5, ((List<?>) last().fields.get("img")).size());

        DetailsProposalActivity detail = detail(WANG, R.id.fq, DetailsProposalActivity.class);
        assertEquals("2030-05-06 09:00 2030-05-06 17:00 8小时 版本上线 审核中",
                text(detail, R.id.tv4) + " " + text(detail, R.id.tv5) + " " + text(detail, R.id.tv6) + " "
                        + text(detail, R.id.tv7) + " " + text(detail, R.id.tv2));
        assertEquals("审核人-李建国,张丽华", text(detail, R.id.tv10));
        assertEquals(5, laidOut(detail.findViewById(R.id.rv1)).getChildCount());
    }

    @Test
    public void goingOutIsSubmittedAndShownToItsApplicant() throws Exception {
        GoOutActivity form = open(WANG, R.id.go_out, GoOutActivity.class);
        assertEquals(Arrays.asList("李建国", "张丽华"), column(form, R.id.rv, R.id.name));
        fill(form, R.id.et, "拜访客户");
        time(form, R.id.tv6, 18);
        assertEquals("结束时间必须大于开始时间！", toast());
        attach(form, 1);
        submit(form);
        assertEquals("提交成功", toast());

        DetailsOfGoingOutActivity detail = detail(WANG, R.id.fq, DetailsOfGoingOutActivity.class);
        assertEquals("王小明 2030-05-06 09:00 2030-05-06 17:00 8小时 拜访客户 审核中",
                text(detail, R.id.tv1) + " " + text(detail, R.id.tv4) + " " + text(detail, R.id.tv5) + " "
                        + text(detail, R.id.tv6) + " " + text(detail, R.id.tv9) + " " + text(detail, R.id.tv2));
        assertEquals("审核人-李建国,张丽华", text(detail, R.id.tv11));
        assertEquals(1, laidOut(detail.findViewById(R.id.rv1)).getChildCount());
    }

    @Test
    public void leaveFormChecksItsFieldsAndTheOrderOfStartAndEnd() throws Exception {
        LeaveActvity form = open(WANG, R.id.qj, LeaveActvity.class);
        fill(form, R.id.qjyy, "看病");
        submit(form);
        assertEquals("必选项不能为空！", toast());
        time(form, R.id.tv6, 17);
        assertEquals("结束时间和开始时间相同!", toast());
        time(form, R.id.tv7, 8);
        assertEquals("结束时间必须大于开始时间！", toast());
        time(form, R.id.tv6, 14);
        assertEquals("2030-05-06 14:00 2030-05-06 17:00", text(form, R.id.tv6) + " " + text(form, R.id.tv7));
        attach(form, 6);
        assertEquals("添加达到上限!", toast());
        form.findViewById(R.id.tv5).performClick();
        Ui.pick(0);
        submit(form);
        assertEquals("提交成功", toast());
        assertEquals(5, ((List<?>) last().fields.get("img")).size());
    }

    @Test
    public void approversActInTurnAndTheLastApprovalMakesItApproved() throws Exception {
        Store.Record rec = post(WANG, "/api/leave");
        LeaveDetailsActivity wang = detail(WANG, R.id.fq, LeaveDetailsActivity.class);
        LeaveDetailsActivity li = detail(LI, R.id.dsp, LeaveDetailsActivity.class);
        LeaveDetailsActivity liAgain = detail(LI, R.id.dsp, LeaveDetailsActivity.class);
        assertTrue(shown(li, R.id.ll3) && shown(li, R.id.ll4) && !shown(li, R.id.ll1) && !shown(li, R.id.ll2));

        click(li, R.id.ll3);
        assertEquals("审批通过", toast());
        assertTrue(li.isFinishing());
        assertEquals(1, rec.status);
        click(liAgain, R.id.ll3);
        assertEquals("您不能审批此申请（不是您审批或已审批）", toast());

        LeaveDetailsActivity zhang = detail(ZHANG, R.id.dsp, LeaveDetailsActivity.class);
        assertEquals(Arrays.asList("已同意", "待审批"), column(zhang, R.id.rv2, R.id.zt));
        click(zhang, R.id.ll3);
        assertEquals(2, rec.status);
        click(wang, R.id.ll2);
        assertEquals("只有申请人可以撤销审核中的申请", toast());

        LeaveDetailsActivity done = detail(WANG, R.id.fq, LeaveDetailsActivity.class);
        assertEquals("已通过", text(done, R.id.tv2));
        assertFalse(shown(done, R.id.ll1) || shown(done, R.id.ll2) || shown(done, R.id.ll3) || shown(done, R.id.ll4));
    }

    @Test
    public void aRejectionEndsTheRequestAndTheApplicantSeesTheReason() throws Exception {
        for (int i = 0; i < PATHS.length; i++) {
            Class<? extends Activity> screen = DETAILS.get(i);
            Store.Record rec = post(WANG, PATHS[i]);
            Activity li = detail(LI, R.id.dsp, screen);
            assertEquals("申请人-王小明", text(li, R.id.tv8));
            reject(li, "人手不足");
            assertEquals("已拒绝", toast());
            assertEquals(4, rec.status);
            Activity wang = detail(WANG, R.id.fq, screen);
            assertEquals("已拒绝", text(wang, R.id.tv2));
            assertEquals(screen.getSimpleName(), "人手不足", text(wang, R.id.tv_reason));
            assertTrue(shown(wang, R.id.ll_reason) && !shown(wang, R.id.ll1) && !shown(wang, R.id.ll3));
        }
    }

    @Test
    public void theApplicantUrgesTheCurrentApproverAndRevokesWhilePending() throws Exception {
        for (int i = 0; i < PATHS.length; i++) {
            Class<? extends Activity> screen = DETAILS.get(i);
            Store.Record rec = post(WANG, PATHS[i]);
            int messages = backend.server().store().messages.size();
            Activity li = detail(LI, R.id.dsp, screen);
            click(detail(WANG, R.id.fq, screen), R.id.ll1);
            assertEquals("催办成功", toast());
            assertEquals(2, backend.server().store().messages.get(messages).user_id);
            click(detail(WANG, R.id.fq, screen), R.id.ll2);
            assertEquals("撤销成功", toast());
            assertEquals(3, rec.status);
            click(li, R.id.ll3);
            assertEquals("您不能审批此申请（不是您审批或已审批）", toast());
            assertEquals("已撤销", text(detail(WANG, R.id.fq, screen), R.id.tv2));
        }
    }
}
