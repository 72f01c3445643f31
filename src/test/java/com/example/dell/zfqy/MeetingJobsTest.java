package com.example.dell.zfqy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import backend.Store;
import com.example.dell.zfqy.Activity.IReceivedActvity;
import com.example.dell.zfqy.Activity.MeetDetailsActivity;
import com.example.dell.zfqy.Activity.MeetingActvity;
import com.example.dell.zfqy.Activity.MySendActvity;
import com.example.dell.zfqy.Activity.MyToDeAuditedActvity;
import java.io.IOException;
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
import org.robolectric.shadows.ShadowToast;

/** Issue 14: publishing a meeting, and its approval on the meeting detail screen. */
@RunWith(RobolectricTestRunner.class)
public class MeetingJobsTest {

    private static final String WANG = "13912340001", LI = "13912340002", ZHANG = "13912340003", ZHAO = "13912340004";

    @Rule
    public TestBackend backend = new TestBackend();

    /** Signs in and opens the main screen on its workbench tab. */
    private MainActivity workbench(String tel) {
        backend.signIn(tel);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitForHttp();
        ((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(1).performClick();
        return main;
    }

    /** Taps the workbench button: the screen it starts, loaded. */
    private <T extends Activity> T open(String tel, int button, Class<T> screen) {
        MainActivity main = workbench(tel);
        main.findViewById(button).performClick();
        T started = Ui.next(main, screen);
        TestBackend.waitForHttp();
        return started;
    }

    /** The newest meeting of a list (launched fq, pending dsp, received wsd), opened on its detail screen. */
    private MeetDetailsActivity detail(String tel, int list) {
        Class<? extends Activity> lists = list == R.id.fq ? MySendActvity.class
                : list == R.id.dsp ? MyToDeAuditedActvity.class : IReceivedActvity.class;
        Activity rows = open(tel, list, lists);
        laidOut(rows.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.ckxq).performClick();
        MeetDetailsActivity detail = Ui.next(rows, MeetDetailsActivity.class);
        TestBackend.waitForHttp();
        return detail;
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** The names a list shows (the "name" view of each row). */
    private static List<String> names(Activity a, int id) {
        List<String> names = new ArrayList<>();
        RecyclerView rv = laidOut(a.findViewById(id));
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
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

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestBackend.waitForHttp();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** LI's meeting as MeetingActvity sends it, attended by ZHAO; its record. */
    private Store.Record meeting() throws IOException {
        FormBody body = new FormBody.Builder().add("conference_name", "周例会").add("start_time", "1904029200")
                .add("end_time", "1904036400").add("conference_address", "三楼").add("content", "进度")
                .add("cc_userids", "4").build();
        Request request = new Request.Builder().url(backend.server().url() + "/api/meeting")
                .header("Authorization", "Bearer " + backend.server().tokenFor(LI)).post(body).build();
        new OkHttpClient().newCall(request).execute().close();
        List<Store.Record> records = backend.server().store().records;
        return records.get(records.size() - 1);
    }

    @Test
    public void aMeetingIsPublishedForEveryoneAndTheAttendeesReceiveIt() {
        MeetingActvity form = open(LI, R.id.mymeet, MeetingActvity.class);
        assertEquals(Arrays.asList("张丽华"), names(form, R.id.rv));
        ((EditText) form.findViewById(R.id.tv5)).setText("季度总结会");
        ((EditText) form.findViewById(R.id.tv8)).setText("三楼会议室");
        ((EditText) form.findViewById(R.id.tv9)).setText("总结本季度工作");
        time(form, R.id.tv7, 16);
        time(form, R.id.tv6, 14);
        assertEquals("2030-05-06 14:00", text(form, R.id.tv6));
        click(form, R.id.ll1);
        Ui.pick(0);
        assertEquals(Arrays.asList("全体人员"), names(form, R.id.rv1));
        click(form, R.id.bt);
        assertEquals("提交成功", toast());
        assertTrue(form.isFinishing());
        Store.Record rec = backend.server().store().records.get(backend.server().store().records.size() - 1);
        assertEquals(4, rec.type);
        assertEquals(Arrays.asList(3), rec.approvers);
        assertEquals(Arrays.asList(1, 3, 4), rec.cc);

        MeetDetailsActivity detail = detail(ZHAO, R.id.wsd);
        assertEquals("季度总结会 2030-05-06 14:00 2030-05-06 16:00 三楼会议室 总结本季度工作 审核中",
                text(detail, R.id.tv2) + " " + text(detail, R.id.tv3) + " " + text(detail, R.id.tv4) + " "
                        + text(detail, R.id.tv5) + " " + text(detail, R.id.tv19) + " " + text(detail, R.id.tv9));
        assertEquals(Arrays.asList("张丽华"), names(detail, R.id.rv2));
        assertEquals(Arrays.asList("王小明", "张丽华", "赵敏"), names(detail, R.id.rv3));
        assertFalse(shown(detail, R.id.ll1) || shown(detail, R.id.ll3));
    }

    @Test
    public void theMeetingFormKeepsItsRules() {
        MainActivity main = workbench(WANG);
        main.findViewById(R.id.mymeet).performClick();
        assertEquals("您没有发布会议的权限!", toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        MeetingActvity form = open(LI, R.id.mymeet, MeetingActvity.class);
        click(form, R.id.bt);
        assertEquals("必选项不能为空！", toast());
        time(form, R.id.tv7, 16);
        time(form, R.id.tv6, 17);
        assertEquals("结束时间必须大于开始时间！", toast());
        time(form, R.id.tv6, 16);
        assertEquals("结束时间和开始时间相同!", toast());
        click(form, R.id.ll1);
        Ui.pick(0);
        click(form, R.id.ll1);
        Ui.pick(3);
        assertEquals("您已经添加了所有人员!", toast());
        assertEquals(Arrays.asList("全体人员"), names(form, R.id.rv1));
    }

    @Test
    public void theApproverApprovesAnUrgedMeeting() throws IOException {
        Store.Record rec = meeting();
        MeetDetailsActivity zhang = detail(ZHANG, R.id.dsp);
        assertEquals("李建国", text(zhang, R.id.tv1));
        assertTrue(shown(zhang, R.id.ll3) && shown(zhang, R.id.ll4) && !shown(zhang, R.id.ll1));
        MeetDetailsActivity li = detail(LI, R.id.fq);
        assertTrue(shown(li, R.id.ll1) && shown(li, R.id.ll2) && !shown(li, R.id.ll3));
        click(li, R.id.ll1);
        assertEquals("催办成功", toast());
        List<Store.Message> messages = backend.server().store().messages;
        assertEquals(3, messages.get(messages.size() - 1).user_id);

        click(zhang, R.id.ll3);
        assertEquals("审批通过", toast());
        assertEquals(2, rec.status);
        MeetDetailsActivity done = detail(LI, R.id.fq);
        assertEquals("已通过", text(done, R.id.tv9));
        assertFalse(shown(done, R.id.ll1) || shown(done, R.id.ll2) || shown(done, R.id.ll3) || shown(done, R.id.ll4));
    }

    @Test
    public void aRejectedMeetingShowsTheReasonAndARevokedOneCanNoLongerBeApproved() throws IOException {
        meeting();
        MeetDetailsActivity zhang = detail(ZHANG, R.id.dsp);
        zhang.findViewById(R.id.ll4).performClick();
        ((EditText) Ui.dialog().findViewById(R.id.tv1)).setText("时间冲突");
        Ui.dialog().findViewById(R.id.confirm).performClick();
        TestBackend.waitForHttp();
        assertEquals("已拒绝", toast());
        MeetDetailsActivity li = detail(LI, R.id.fq);
        assertEquals("已拒绝 时间冲突", text(li, R.id.tv9) + " " + text(li, R.id.tv_reason));
        assertTrue(shown(li, R.id.ll_reason) && !shown(li, R.id.ll2));

        Store.Record revoked = meeting();
        MeetDetailsActivity late = detail(ZHANG, R.id.dsp);
        click(detail(LI, R.id.fq), R.id.ll2);
        assertEquals("撤销成功", toast());
        click(late, R.id.ll3);
        assertEquals("您不能审批此申请（不是您审批或已审批）", toast());
        assertEquals(3, revoked.status);
        assertEquals("已撤销", text(detail(ZHAO, R.id.wsd), R.id.tv9));
    }
}
