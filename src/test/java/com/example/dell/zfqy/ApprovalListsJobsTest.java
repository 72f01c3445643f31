/*
 * Robolectric tests for the four approval lists opened from the workbench. Records are created by
 * posting straight to the backend as one user, then a list is opened as another. The tests check
 * the rows, their state text and colour, and which detail screen "查看详情" opens with which record
 * id. The four constants are the phone numbers of the backend's users.
 */
package com.example.dell.zfqy;

import static com.example.dell.zfqy.Ui.click;
import static com.example.dell.zfqy.Ui.text;
import static com.example.dell.zfqy.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.example.dell.zfqy.Activity.AuditedActvity;
import com.example.dell.zfqy.Activity.DetailsProposalActivity;
import com.example.dell.zfqy.Activity.IReceivedActvity;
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
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The four approval lists of the workbench tab (pending, approved, launched, received). */
@RunWith(RobolectricTestRunner.class)
public class ApprovalListsJobsTest {

    private static final String WANG = "13912340001", LI = "13912340002", ZHANG = "13912340003", ZHAO = "13912340004";

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * The time is converted in the system zone, so the list, which formats in that same zone,
     * shows exactly "2030-05-06 09:00" for at(9).
     */
    private static String at(int hour) {
        return "" + LocalDateTime.of(2030, 5, 6, hour, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** A leave of WANG on 2030-05-06 from 09:00 to 17:00, cc to ZHAO; its record id. */
    private int leave() throws IOException {
        Ui.post(backend, WANG, "/api/leave", "leave_type", "1", "start_time", at(9), "end_time", at(17),
                "duration", "8", "reason", "看病", "cc_userids", "4");
        // The backend's last record is the one just posted, so its id identifies the leave.
        return Ui.lastRecord(backend).id;
    }

    /** The rows the list shows now. */
    private static List<View> rows(Activity list) {
        // The RecyclerView is laid out first, because its children exist only after a layout pass;
        // only the rows laid out are counted.
        RecyclerView rv = Ui.laidOut(list.findViewById(R.id.rv));
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    /** "查看详情" of the row: the detail screen it opens, checked for its class and the record id. */
    private static <T extends Activity> T details(Activity list, View row, Class<T> screen, int id) {
        T detail = Ui.details(list, row, screen);
        // The detail screen gets the record id as a String extra named "id".
        assertEquals("" + id, detail.getIntent().getExtras().getString("id"));
        return detail;
    }

    @Test
    public void pendingListShowsMyTurnAndLosesTheRecordOnceIApprove() throws IOException {
        int id = leave();
        Activity list = Ui.openOnWorkbench(backend, LI, R.id.dsp, MyToDeAuditedActvity.class);
        List<View> rows = rows(list);
        assertEquals(1, rows.size());
        View row = rows.get(0);
        assertEquals("请假", text(row, R.id.tv2));
        assertEquals("王小明的请假申请", text(row, R.id.sqr));
        assertEquals("2030-05-06 09:00", text(row, R.id.tv4));
        assertEquals("2030-05-06 17:00", text(row, R.id.tv6));

        LeaveDetailsActivity detail = details(list, row, LeaveDetailsActivity.class, id);
        // ll3 is the approve button of the leave detail; approving shows a toast and closes the
        // screen.
        click(detail, R.id.ll3);
        assertEquals("审批通过", toast());
        assertTrue(detail.isFinishing());
        // Status 1 is what the approval sets on the record.
        assertEquals(1, Ui.lastRecord(backend).status);

        // The approved record leaves this approver's pending list, and the next approver in the
        // chain now sees it.
        assertTrue(rows(Ui.openOnWorkbench(backend, LI, R.id.dsp, MyToDeAuditedActvity.class)).isEmpty());
        // now it is the second approver's turn
        assertEquals("王小明的请假申请",
                text(rows(Ui.openOnWorkbench(backend, ZHANG, R.id.dsp, MyToDeAuditedActvity.class)).get(0), R.id.sqr));
    }

    @Test
    public void approvedListShowsWhatIApprovedOrRejected() throws IOException {
        int leave = leave();
        Ui.post(backend, WANG, "/api/overtime", "start_time", at(9), "end_time", at(17), "duration", "8", "reason", "上线");
        int overtime = Ui.lastRecord(backend).id;
        // Status 1 approves the leave and status 2 rejects the overtime with a reason, both as the
        // same approver.
        Ui.post(backend, LI, "/api/apprleave", "id", "" + leave, "status", "1", "jreason", "");
        Ui.post(backend, LI, "/api/approvertime", "id", "" + overtime, "status", "2", "jreason", "不必加班");

        Activity list = Ui.openOnWorkbench(backend, LI, R.id.ysp, AuditedActvity.class);
        List<View> rows = rows(list);
        // The later record, the overtime, comes first. A rejected record also reads "已审核" in this
        // list, because the text marks that the user acted, not the outcome.
        assertEquals(2, rows.size());
        assertEquals("加班", text(rows.get(0), R.id.tv2));
        assertEquals("请假", text(rows.get(1), R.id.tv2));
        assertEquals("已审核", text(rows.get(0), R.id.zt));
        details(list, rows.get(0), DetailsProposalActivity.class, overtime);
        // the second approver has acted on nothing yet
        assertNull(((RecyclerView) Ui.openOnWorkbench(backend, ZHANG, R.id.ysp, AuditedActvity.class).findViewById(R.id.rv))
                .getAdapter());
    }

    @Test
    public void launchedListShowsMyRecordsWithTheirState() throws IOException {
        int id = leave();
        Ui.post(backend, WANG, "/api/usereserve", "department_id", "1", "reserve_time", at(9), "reserve_price", "500",
                "reserve_reason", "差旅备用", "cc_usersid", "4");
        int reserve = Ui.lastRecord(backend).id;
        // Rejecting the leave gives the launcher one refused and one pending record.
        Ui.post(backend, LI, "/api/apprleave", "id", "" + id, "status", "2", "jreason", "人手不够");

        Activity list = Ui.openOnWorkbench(backend, WANG, R.id.fq, MySendActvity.class);
        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        assertEquals("审核中", text(rows.get(0), R.id.zt));
        assertEquals("王小明", text(rows.get(0), R.id.tv2));
        assertEquals("申请部门:", text(rows.get(0), R.id.tv5));
        assertEquals("已拒绝", text(rows.get(1), R.id.zt));
        // A refused record is coloured with yjjs.
        assertEquals(list.getResources().getColor(R.color.yjjs), ((TextView) rows.get(1).findViewById(R.id.zt)).getCurrentTextColor());
        details(list, rows.get(0), ReserveFundDetailsActivity.class, reserve);
    }

    @Test
    public void receivedListShowsWhatIAmCopiedOn() throws IOException {
        int id = leave();
        Ui.post(backend, LI, "/api/apprleave", "id", "" + id, "status", "1", "jreason", "");
        Ui.post(backend, WANG, "/api/addjx", "jxdate", at(9), "cc_userids", "4",
                "zhib", "[{\"title\":\"销售额\",\"weight\":\"100\",\"content\":\"完成目标\",\"type\":\"0\"}]");
        int plan = Ui.lastRecord(backend).id;
        // a summary read by ZHAO stays in the journal's received list, not here
        Ui.post(backend, WANG, "/api/summary", "type", "1", "content", "周报", "summary", "完成",
                "plan", "继续", "cc_userids", "4");

        Activity list = Ui.openOnWorkbench(backend, ZHAO, R.id.wsd, IReceivedActvity.class);
        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        assertEquals("绩效", text(rows.get(0), R.id.tv2));
        assertEquals("月度绩效", text(rows.get(0), R.id.tv6));
        // partly approved: still under review, coloured as such (not as rejected)
        TextView state = rows.get(1).findViewById(R.id.zt);
        assertEquals("审核中", state.getText().toString());
        // One approval out of several still counts as under review and takes the shzs colour.
        assertEquals(list.getResources().getColor(R.color.shzs), state.getCurrentTextColor());

        rows.get(0).findViewById(R.id.ckxq).performClick();
        // type 8 opens the performance plan alone
        PerformanceDetailsActivity detail = Ui.next(list, PerformanceDetailsActivity.class);
        // The click starts exactly one screen, the performance detail, and no other.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("" + plan, detail.getIntent().getExtras().getString("id"));
        TestBackend.waitForHttp();
        assertEquals("王小明", text(detail, R.id.tv1));
    }

    @Test
    public void aListWithAStaleTokenSendsTheUserToLogin() {
        MainActivity main = Ui.workbench(backend, LI);
        // Clearing the backend's tokens makes the saved token unknown. The list then sends the
        // user to login, finishes, and drops the saved token.
        backend.server().store().tokens.clear();
        Activity list = Ui.open(main, R.id.dsp, MyToDeAuditedActvity.class);
        Ui.next(list, LogingActivity.class);
        assertTrue(list.isFinishing());
        assertEquals("", new SharedPreferencesUtil(list).getValue("App_token", ""));
    }
}
