package com.example.dell.zfqy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.Store;
import com.example.dell.zfqy.Activity.AuditedActvity;
import com.example.dell.zfqy.Activity.DetailsProposalActivity;
import com.example.dell.zfqy.Activity.IReceivedActvity;
import com.example.dell.zfqy.Activity.JournalActivity;
import com.example.dell.zfqy.Activity.LeaveDetailsActivity;
import com.example.dell.zfqy.Activity.LogingActivity;
import com.example.dell.zfqy.Activity.MySendActvity;
import com.example.dell.zfqy.Activity.MyToDeAuditedActvity;
import com.example.dell.zfqy.Activity.PerformanceDetailsActivity;
import com.example.dell.zfqy.Activity.ReserveFundDetailsActivity;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 15: the four approval lists of the workbench tab (pending, approved, launched, received). */
@RunWith(RobolectricTestRunner.class)
public class ApprovalListsJobsTest {

    private static final String WANG = "13912340001", LI = "13912340002", ZHANG = "13912340003", ZHAO = "13912340004";

    @Rule
    public TestBackend backend = new TestBackend();

    /** Posts a form to the server as the user with this tel, the way the app's screens send it; the reply. */
    private String post(String tel, String path, String... keyValues) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(backend.server().url() + path)
                .header("Authorization", "Bearer " + backend.server().tokenFor(tel)).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    private static String at(int hour) {
        return "" + LocalDateTime.of(2030, 5, 6, hour, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** A leave of WANG on 2030-05-06 from 09:00 to 17:00, cc to ZHAO; its record id. */
    private int leave() throws IOException {
        post(WANG, "/api/leave", "leave_type", "1", "start_time", at(9), "end_time", at(17),
                "duration", "8", "reason", "看病", "cc_userids", "4");
        return last().id;
    }

    private Store.Record last() {
        List<Store.Record> records = backend.server().store().records;
        return records.get(records.size() - 1);
    }

    /** Signs in and opens the main screen on its workbench tab. */
    private MainActivity workbench(String tel) {
        backend.signIn(tel);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitForHttp();
        ((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(1).performClick();
        return main;
    }

    /** Taps the list's button on the workbench tab: the list screen, loaded. */
    private static Activity open(MainActivity main, int button, Class<? extends Activity> screen) {
        main.findViewById(button).performClick();
        Activity list = Ui.next(main, screen);
        TestBackend.waitForHttp();
        return list;
    }

    private Activity openList(String tel, int button, Class<? extends Activity> screen) {
        return open(workbench(tel), button, screen);
    }

    /** The rows the list shows now. */
    private static List<View> rows(Activity list) {
        RecyclerView rv = list.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** "查看详情" of the row: the detail screen it opens, checked for its class and the record id. */
    private static <T extends Activity> T details(Activity list, View row, Class<T> screen, int id) {
        row.findViewById(R.id.ckxq).performClick();
        T detail = Ui.next(list, screen);
        assertEquals("" + id, detail.getIntent().getExtras().getString("id"));
        TestBackend.waitForHttp();
        return detail;
    }

    @Test
    public void pendingListShowsMyTurnAndLosesTheRecordOnceIApprove() throws IOException {
        int id = leave();
        Activity list = openList(LI, R.id.dsp, MyToDeAuditedActvity.class);
        List<View> rows = rows(list);
        assertEquals(1, rows.size());
        View row = rows.get(0);
        assertEquals("请假", text(row, R.id.tv2));
        assertEquals("王小明的请假申请", text(row, R.id.sqr));
        assertEquals("2030-05-06 09:00", text(row, R.id.tv4));
        assertEquals("2030-05-06 17:00", text(row, R.id.tv6));

        LeaveDetailsActivity detail = details(list, row, LeaveDetailsActivity.class, id);
        detail.findViewById(R.id.ll3).performClick();
        TestBackend.waitForHttp();
        assertEquals("审批通过", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals(1, last().status);

        assertTrue(rows(openList(LI, R.id.dsp, MyToDeAuditedActvity.class)).isEmpty());
        // now it is the second approver's turn
        assertEquals("王小明的请假申请", text(rows(openList(ZHANG, R.id.dsp, MyToDeAuditedActvity.class)).get(0), R.id.sqr));
    }

    @Test
    public void approvedListShowsWhatIApprovedOrRejected() throws IOException {
        int leave = leave();
        post(WANG, "/api/overtime", "start_time", at(9), "end_time", at(17), "duration", "8", "reason", "上线");
        int overtime = last().id;
        post(LI, "/api/apprleave", "id", "" + leave, "status", "1", "jreason", "");
        post(LI, "/api/approvertime", "id", "" + overtime, "status", "2", "jreason", "不必加班");

        Activity list = openList(LI, R.id.ysp, AuditedActvity.class);
        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        assertEquals("加班", text(rows.get(0), R.id.tv2));
        assertEquals("请假", text(rows.get(1), R.id.tv2));
        assertEquals("已审核", text(rows.get(0), R.id.zt));
        details(list, rows.get(0), DetailsProposalActivity.class, overtime);
        // the second approver has acted on nothing yet
        assertNull(((RecyclerView) openList(ZHANG, R.id.ysp, AuditedActvity.class).findViewById(R.id.rv)).getAdapter());
    }

    @Test
    public void launchedListShowsMyRecordsWithTheirState() throws IOException {
        int id = leave();
        post(WANG, "/api/usereserve", "department_id", "1", "reserve_time", at(9), "reserve_price", "500",
                "reserve_reason", "差旅备用", "cc_usersid", "4");
        int reserve = last().id;
        post(LI, "/api/apprleave", "id", "" + id, "status", "2", "jreason", "人手不够");

        Activity list = openList(WANG, R.id.fq, MySendActvity.class);
        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        assertEquals("审核中", text(rows.get(0), R.id.zt));
        assertEquals("王小明", text(rows.get(0), R.id.tv2));
        assertEquals("申请部门:", text(rows.get(0), R.id.tv5));
        assertEquals("已拒绝", text(rows.get(1), R.id.zt));
        assertEquals(list.getResources().getColor(R.color.yjjs), ((TextView) rows.get(1).findViewById(R.id.zt)).getCurrentTextColor());
        details(list, rows.get(0), ReserveFundDetailsActivity.class, reserve);
    }

    @Test
    public void receivedListShowsWhatIAmCopiedOn() throws IOException {
        int id = leave();
        post(LI, "/api/apprleave", "id", "" + id, "status", "1", "jreason", "");
        post(WANG, "/api/addjx", "jxdate", at(9), "cc_userids", "4",
                "zhib", "[{\"title\":\"销售额\",\"weight\":\"100\",\"content\":\"完成目标\",\"type\":\"0\"}]");
        int plan = last().id;

        Activity list = openList(ZHAO, R.id.wsd, IReceivedActvity.class);
        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        assertEquals("绩效", text(rows.get(0), R.id.tv2));
        assertEquals("月度绩效", text(rows.get(0), R.id.tv6));
        // partly approved: still under review, coloured as such (not as rejected)
        TextView state = rows.get(1).findViewById(R.id.zt);
        assertEquals("审核中", state.getText().toString());
        assertEquals(list.getResources().getColor(R.color.shzs), state.getCurrentTextColor());

        rows.get(0).findViewById(R.id.ckxq).performClick();
        // type 8 opens the performance plan over the journal screen
        PerformanceDetailsActivity detail = Ui.next(list, PerformanceDetailsActivity.class);
        assertEquals(JournalActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals("" + plan, detail.getIntent().getExtras().getString("id"));
        TestBackend.waitForHttp();
        assertEquals("王小明", ((TextView) detail.findViewById(R.id.tv1)).getText().toString());
    }

    @Test
    public void aListWithAStaleTokenSendsTheUserToLogin() {
        MainActivity main = workbench(LI);
        backend.server().store().tokens.clear();
        Activity list = open(main, R.id.dsp, MyToDeAuditedActvity.class);
        Ui.next(list, LogingActivity.class);
        assertTrue(list.isFinishing());
        assertEquals("", new SharedPreferencesUtil(list).getValue("App_token", ""));
    }
}
