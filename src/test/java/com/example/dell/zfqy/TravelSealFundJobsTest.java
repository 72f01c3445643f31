/*
 * Files business-travel, official-seal and reserve-fund requests through forms opened from the
 * main screen, then approves or rejects them from the pending detail screen. Each test checks the
 * toasts as well as the stored Store.Record. List dialogs are answered with Ui.pick, and wheel
 * pickers with Ui.turn plus the view tagged submit or cancel. Ui.lastRecord is given a number per
 * form and returns that form's newest record.
 */
package com.example.dell.zfqy;

import static com.example.dell.zfqy.Ui.addPhoto;
import static com.example.dell.zfqy.Ui.click;
import static com.example.dell.zfqy.Ui.text;
import static com.example.dell.zfqy.Ui.toast;
import static com.example.dell.zfqy.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import backend.Store;
import com.example.dell.zfqy.Activity.BusinessTravelActivity;
import com.example.dell.zfqy.Activity.OfficialSealActivity;
import com.example.dell.zfqy.Activity.OfficialSealDetailsActivity;
import com.example.dell.zfqy.Activity.ReserveFundActivity;
import com.example.dell.zfqy.Activity.ReserveFundDetailsActivity;
import com.example.dell.zfqy.Activity.TravelDetailsActivity;
import com.lzy.okgo.OkGo;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Business-travel, official-seal and reserve-fund requests and their approval. */
@RunWith(RobolectricTestRunner.class)
public class TravelSealFundJobsTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Transport index 1 is shown in details as 飞机, departure keeps its preset, and destination
     * wheel options1 at 0 is stored as 北京市-北京市-西城区. The end is moved a year ahead while the start
     * stays at its preset. Approval must set status and step to 1.
     */
    @Test
    public void travelIsFiledWithCitiesAndAPhotoThenApproved() throws Exception {
        backend.signIn("13912340001");
        BusinessTravelActivity form = Ui.openFromMainScreen(R.id.cc, BusinessTravelActivity.class);
        form.findViewById(R.id.tv1).performClick();
        Ui.pick(1);
        form.findViewById(R.id.tv2).performClick();
        Ui.tagged("submit").performClick(); // the preset 河南省-郑州市-二七区
        form.findViewById(R.id.tv3).performClick();
        Ui.turn("options1", 0);
        Ui.tagged("submit").performClick();
        form.findViewById(R.id.tv7).performClick();
        // A year ahead keeps the preset start before the end.
        Ui.turn("year", Calendar.getInstance().get(Calendar.YEAR) + 1);
        Ui.tagged("submit").performClick();
        type(form, R.id.et, "去北京见客户");
        addPhoto(form);
        click(form, R.id.bt);
        assertEquals("提交成功", toast());
        assertTrue(form.isFinishing());
        Store.Record rec = Ui.lastRecord(backend, 0);
        assertEquals("河南省-郑州市-二七区", rec.fields.get("departure_city"));
        assertEquals("北京市-北京市-西城区", rec.fields.get("destination_city"));
        assertEquals(1, ((List<?>) rec.fields.get("img")).size());

        TravelDetailsActivity detail = Ui.pendingDetail(backend, TravelDetailsActivity.class);
        assertEquals("飞机", text(detail, R.id.tv4));
        assertEquals("北京市-北京市-西城区", text(detail, R.id.tv6));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv1)).getAdapter().getItemCount());
        click(detail, R.id.ll3);
        assertEquals("审批通过", toast());
        assertTrue(detail.isFinishing());
        // rec is read again after approving, relying on the store updating the same record object.
        assertEquals(1, rec.status);
        assertEquals(1, rec.step);
    }

    @Test
    public void sealIsFiledForAPickedDepartmentWithAPhotoThenApproved() throws Exception {
        backend.signIn("13912340004"); // 赵敏: 财务部 (department 2) of 总公司 (enterprise 1)
        OfficialSealActivity form = Ui.openFromMainScreen(R.id.yz, OfficialSealActivity.class);
        click(form, R.id.tv6);
        Ui.pick(2); // 行政部, 财务部, 总经办: the departments of the user's enterprise
        click(form, R.id.tv12);
        Ui.pick(1);
        click(form, R.id.tv13);
        Ui.pick(0);
        type(form, R.id.tv11, "年度审计报告");
        type(form, R.id.tv14, "2");
        addPhoto(form);
        click(form, R.id.bt);
        assertEquals("提交成功", toast());
        Store.Record rec = Ui.lastRecord(backend, 9);
        // Department index 2 is stored as the String "3", and the details screen names that
        // department again.
        assertEquals("3", rec.fields.get("seal_department"));
        assertEquals(1, ((List<?>) rec.fields.get("img")).size());

        OfficialSealDetailsActivity detail = Ui.pendingDetail(backend, OfficialSealDetailsActivity.class);
        assertEquals("总经办", text(detail, R.id.tv3));
        assertEquals("公函", text(detail, R.id.tv7));
        assertEquals("公章", text(detail, R.id.tv8));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv1)).getAdapter().getItemCount());
        click(detail, R.id.ll3);
        assertEquals("审批通过", toast());
        assertEquals(1, rec.status);
    }

    /**
     * The date is confirmed at its preset, and cc index 2 is stored as user 4. The details show
     * the amount and one cc row, and approval sets status to 1.
     */
    @Test
    public void reserveFundIsFiledWithACcUserThenApproved() {
        backend.signIn("13912340001");
        ReserveFundActivity form = Ui.openFromMainScreen(R.id.yq, ReserveFundActivity.class);
        form.findViewById(R.id.tv3).performClick();
        Ui.tagged("submit").performClick();
        type(form, R.id.tv4, "500");
        type(form, R.id.tv5, "出差备用金");
        click(form, R.id.ll1);
        Ui.pick(2); // 李建国, 张丽华, 赵敏
        click(form, R.id.bt);
        assertEquals("提交成功", toast());
        Store.Record rec = Ui.lastRecord(backend, 10);
        assertEquals(List.of(4), rec.cc);

        ReserveFundDetailsActivity detail = Ui.pendingDetail(backend, ReserveFundDetailsActivity.class);
        assertEquals("500", text(detail, R.id.tv6));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv3)).getAdapter().getItemCount());
        click(detail, R.id.ll3);
        assertEquals("审批通过", toast());
        assertEquals(1, rec.status);
    }

    @Test
    public void refusalsAndARejectionWithItsReason() {
        backend.signIn("13912340001");
        // A start after the chosen end is refused; one before it is taken.
        BusinessTravelActivity travel = Ui.openFromMainScreen(R.id.cc, BusinessTravelActivity.class);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        travel.findViewById(R.id.tv7).performClick();
        Ui.turn("year", year + 1);
        Ui.tagged("submit").performClick();
        // The current start, kept to prove that the refused pick leaves it unchanged.
        String start = text(travel, R.id.tv6);
        travel.findViewById(R.id.tv6).performClick();
        Ui.turn("year", year + 2);
        Ui.tagged("submit").performClick();
        assertEquals("结束时间必须大于开始时间！", toast());
        assertEquals(start, text(travel, R.id.tv6));
        travel.findViewById(R.id.tv6).performClick();
        // With the year wheel left at the current year, month and day at 1 give January 1, before
        // the end a year ahead.
        Ui.turn("month", 1);
        Ui.turn("day", 1);
        Ui.tagged("submit").performClick();
        assertTrue(text(travel, R.id.tv6).startsWith(year + "-01-01"));

        // No approvers configured: the reserve-fund form says so instead of crashing.
        backend.server().store().approvers.put("12", new ArrayList<>());
        // With that empty approver list under key "12", the form must still open and put its
        // message in tv9.
        ReserveFundActivity fund = Ui.openFromMainScreen(R.id.yq, ReserveFundActivity.class);
        assertEquals("无审核人(请联系后台修改)", text(fund, R.id.tv9));

        // The reserve-fund rejection reason reaches the server and the applicant sees it.
        backend.server().store().approvers.put("12", List.of(2, 3));
        // Two approvers are set again, so this time the form can be submitted.
        fund = Ui.openFromMainScreen(R.id.yq, ReserveFundActivity.class);
        fund.findViewById(R.id.tv3).performClick();
        Ui.tagged("submit").performClick();
        type(fund, R.id.tv4, "300");
        type(fund, R.id.tv5, "采购样品");
        click(fund, R.id.bt);
        ReserveFundDetailsActivity detail = Ui.pendingDetail(backend, ReserveFundDetailsActivity.class);
        // The entered reason must reach the stored record's reason field.
        Ui.reject(detail, "预算不足");
        assertEquals("已拒绝", toast());
        assertEquals("预算不足", Ui.lastRecord(backend, 10).reason);
    }

    /**
     * Cancelling the cc picker must still submit, with cc_usersid sent as "0".
     */
    @Test
    public void aReserveFundWithTheCcPickerCancelledSendsNoCc() {
        backend.signIn("13912340001");
        ReserveFundActivity form = Ui.openFromMainScreen(R.id.yq, ReserveFundActivity.class);
        form.findViewById(R.id.tv3).performClick();
        Ui.tagged("submit").performClick();
        type(form, R.id.tv4, "200");
        type(form, R.id.tv5, "差旅");
        click(form, R.id.ll1);
        Ui.tagged("cancel").performClick();
        // The submit goes to a path of its own, which keeps the cc ids as sent.
        String[] sent = new String[1];
        // The handler keeps the cc_usersid parameter and answers with the status and message that
        // the form shows as success.
        backend.server().prefix("/sent/", r -> {
            sent[0] = r.param("cc_usersid");
            return Map.of("status", 1018, "msg", "提交成功");
        });
        // Pointing the base URL at /sent before the tap sends the submit to that handler; stop
        // clears the property after the test.
        System.setProperty(OkGo.SERVER_PROPERTY, backend.server().url() + "/sent");
        click(form, R.id.bt);
        assertEquals("提交成功", toast());
        assertEquals("0", sent[0]);
    }
}
