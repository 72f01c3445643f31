package com.example.dell.zfqy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import backend.Store;
import com.example.dell.zfqy.Activity.BusinessTravelActivity;
import com.example.dell.zfqy.Activity.MyToDeAuditedActvity;
import com.example.dell.zfqy.Activity.OfficialSealActivity;
import com.example.dell.zfqy.Activity.OfficialSealDetailsActivity;
import com.example.dell.zfqy.Activity.ReserveFundActivity;
import com.example.dell.zfqy.Activity.ReserveFundDetailsActivity;
import com.example.dell.zfqy.Activity.TravelDetailsActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 12: business-travel, official-seal and reserve-fund requests and their approval. */
@RunWith(RobolectricTestRunner.class)
public class TravelSealFundJobsTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void travelIsFiledWithCitiesAndAPhotoThenApproved() throws Exception {
        backend.signIn("13912340001");
        BusinessTravelActivity form = open(R.id.cc, BusinessTravelActivity.class);
        form.findViewById(R.id.tv1).performClick();
        Ui.pick(1);
        form.findViewById(R.id.tv2).performClick();
        Ui.tagged("submit").performClick(); // the preset 河南省-郑州市-二七区
        form.findViewById(R.id.tv3).performClick();
        Ui.turn("options1", 0);
        Ui.tagged("submit").performClick();
        form.findViewById(R.id.tv7).performClick();
        Ui.turn("year", Calendar.getInstance().get(Calendar.YEAR) + 1);
        Ui.tagged("submit").performClick();
        type(form, R.id.et, "去北京见客户");
        addPhoto(form);
        form.findViewById(R.id.bt).performClick();
        TestBackend.waitForHttp();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        Store.Record rec = last(0);
        assertEquals("河南省-郑州市-二七区", rec.fields.get("departure_city"));
        assertEquals("北京市-北京市-西城区", rec.fields.get("destination_city"));
        assertEquals(1, ((List<?>) rec.fields.get("img")).size());

        TravelDetailsActivity detail = pendingDetail(TravelDetailsActivity.class);
        assertEquals("飞机", text(detail, R.id.tv4));
        assertEquals("北京市-北京市-西城区", text(detail, R.id.tv6));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv1)).getAdapter().getItemCount());
        detail.findViewById(R.id.ll3).performClick();
        TestBackend.waitForHttp();
        assertEquals("审批通过", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals(1, rec.status);
        assertEquals(1, rec.step);
    }

    @Test
    public void sealIsFiledForAPickedDepartmentWithAPhotoThenApproved() throws Exception {
        backend.signIn("13912340004"); // 赵敏: 财务部 (department 2) of 总公司 (enterprise 1)
        OfficialSealActivity form = open(R.id.yz, OfficialSealActivity.class);
        form.findViewById(R.id.tv6).performClick();
        TestBackend.waitForHttp();
        Ui.pick(2); // 行政部, 财务部, 总经办: the departments of the user's enterprise
        form.findViewById(R.id.tv12).performClick();
        TestBackend.waitForHttp();
        Ui.pick(1);
        form.findViewById(R.id.tv13).performClick();
        TestBackend.waitForHttp();
        Ui.pick(0);
        type(form, R.id.tv11, "年度审计报告");
        type(form, R.id.tv14, "2");
        addPhoto(form);
        form.findViewById(R.id.bt).performClick();
        TestBackend.waitForHttp();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Store.Record rec = last(9);
        assertEquals("3", rec.fields.get("seal_department"));
        assertEquals(1, ((List<?>) rec.fields.get("img")).size());

        OfficialSealDetailsActivity detail = pendingDetail(OfficialSealDetailsActivity.class);
        assertEquals("总经办", text(detail, R.id.tv3));
        assertEquals("公函", text(detail, R.id.tv7));
        assertEquals("公章", text(detail, R.id.tv8));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv1)).getAdapter().getItemCount());
        detail.findViewById(R.id.ll3).performClick();
        TestBackend.waitForHttp();
        assertEquals("审批通过", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rec.status);
    }

    @Test
    public void reserveFundIsFiledWithACcUserThenApproved() {
        backend.signIn("13912340001");
        ReserveFundActivity form = open(R.id.yq, ReserveFundActivity.class);
        form.findViewById(R.id.tv3).performClick();
        Ui.tagged("submit").performClick();
        type(form, R.id.tv4, "500");
        type(form, R.id.tv5, "出差备用金");
        form.findViewById(R.id.ll1).performClick();
        TestBackend.waitForHttp();
        Ui.pick(2); // 李建国, 张丽华, 赵敏
        form.findViewById(R.id.bt).performClick();
        TestBackend.waitForHttp();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Store.Record rec = last(10);
        assertEquals(List.of(4), rec.cc);

        ReserveFundDetailsActivity detail = pendingDetail(ReserveFundDetailsActivity.class);
        assertEquals("500", text(detail, R.id.tv6));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv3)).getAdapter().getItemCount());
        detail.findViewById(R.id.ll3).performClick();
        TestBackend.waitForHttp();
        assertEquals("审批通过", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rec.status);
    }

    @Test
    public void refusalsAndARejectionWithItsReason() {
        backend.signIn("13912340001");
        // A start after the chosen end is refused; one before it is taken.
        BusinessTravelActivity travel = open(R.id.cc, BusinessTravelActivity.class);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        travel.findViewById(R.id.tv7).performClick();
        Ui.turn("year", year + 1);
        Ui.tagged("submit").performClick();
        String start = text(travel, R.id.tv6);
        travel.findViewById(R.id.tv6).performClick();
        Ui.turn("year", year + 2);
        Ui.tagged("submit").performClick();
        assertEquals("结束时间必须大于开始时间！", ShadowToast.getTextOfLatestToast());
        assertEquals(start, text(travel, R.id.tv6));
        travel.findViewById(R.id.tv6).performClick();
        Ui.turn("month", 1);
        Ui.turn("day", 1);
        Ui.tagged("submit").performClick();
        assertTrue(text(travel, R.id.tv6).startsWith(year + "-01-01"));

        // No approvers configured: the reserve-fund form says so instead of crashing.
        backend.server().store().approvers.put("12", new ArrayList<>());
        ReserveFundActivity fund = open(R.id.yq, ReserveFundActivity.class);
        assertEquals("无审核人(请联系后台修改)", text(fund, R.id.tv9));

        // The reserve-fund rejection reason reaches the server and the applicant sees it.
        backend.server().store().approvers.put("12", List.of(2, 3));
        fund = open(R.id.yq, ReserveFundActivity.class);
        fund.findViewById(R.id.tv3).performClick();
        Ui.tagged("submit").performClick();
        type(fund, R.id.tv4, "300");
        type(fund, R.id.tv5, "采购样品");
        fund.findViewById(R.id.bt).performClick();
        TestBackend.waitForHttp();
        ReserveFundDetailsActivity detail = pendingDetail(ReserveFundDetailsActivity.class);
        detail.findViewById(R.id.ll4).performClick();
        ((TextView) Ui.dialog().findViewById(R.id.tv1)).setText("预算不足");
        Ui.dialog().findViewById(R.id.confirm).performClick();
        TestBackend.waitForHttp();
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals("预算不足", last(10).reason);
    }

    /** Opens a screen from the workbench tab of the main screen. */
    private <T extends Activity> T open(int button, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitForHttp();
        main.findViewById(button).performClick();
        T form = Ui.next(main, screen);
        TestBackend.waitForHttp();
        return form;
    }

    /** Signs in as the first approver and opens the newest pending request from the pending list. */
    private <T extends Activity> T pendingDetail(Class<T> screen) {
        backend.signIn("13912340002");
        MyToDeAuditedActvity list = open(R.id.dsp, MyToDeAuditedActvity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(0).findViewById(R.id.ckxq).performClick();
        T detail = Ui.next(list, screen);
        TestBackend.waitForHttp();
        return detail;
    }

    /** Adds a photo as the gallery hands it back: a file:// Uri of a small image in the cache dir. */
    private static void addPhoto(Activity form) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.iv1).performClick();
        Ui.dialog().findViewById(R.id.choosePhoto).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File image = new File(form.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    private Store.Record last(int type) {
        List<Store.Record> records = backend.server().store().records;
        Store.Record rec = records.get(records.size() - 1);
        assertEquals(type, rec.type);
        return rec;
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
