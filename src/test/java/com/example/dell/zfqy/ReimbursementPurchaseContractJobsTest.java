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
import com.example.dell.zfqy.Activity.ContractActvity;
import com.example.dell.zfqy.Activity.ContractDetailsActivity;
import com.example.dell.zfqy.Activity.MySendActvity;
import com.example.dell.zfqy.Activity.MyToDeAuditedActvity;
import com.example.dell.zfqy.Activity.ProcurementDetailsActivity;
import com.example.dell.zfqy.Activity.PurchaseActivity;
import com.example.dell.zfqy.Activity.ReimbursementActvity;
import com.example.dell.zfqy.Activity.ReimbursementDetailsActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 13: reimbursement, purchase and contract requests and their approval. */
@RunWith(RobolectricTestRunner.class)
public class ReimbursementPurchaseContractJobsTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void reimbursementIsFiledWithAPhotoThenApproved() throws Exception {
        backend.signIn("13912340001");
        ReimbursementActvity form = open(R.id.bx, ReimbursementActvity.class);
        form.findViewById(R.id.tv1).performClick();
        Ui.pick(1);
        type(form, R.id.tv2, "120");
        type(form, R.id.tv3, "打车去客户处");
        addPhoto(form);
        form.findViewById(R.id.bt).performClick();
        TestBackend.waitForHttp();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        Store.Record rec = last(7);
        assertEquals("交通费", rec.fields.get("reimbursement_category"));
        assertEquals(1, ((List<?>) rec.fields.get("img")).size());

        ReimbursementDetailsActivity detail = pendingDetail(ReimbursementDetailsActivity.class);
        assertEquals("120元", text(detail, R.id.tv2));
        assertEquals("提交人-王小明", text(detail, R.id.tv7));
        assertEquals("无附件", text(detail, R.id.tv19));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv1)).getAdapter().getItemCount());
        detail.findViewById(R.id.ll3).performClick();
        TestBackend.waitForHttp();
        assertEquals("审批通过", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rec.status);
    }

    @Test
    public void purchaseIsFiledWithAServerTypeThenApproved() throws Exception {
        backend.signIn("13912340001");
        PurchaseActivity form = open(R.id.cg, PurchaseActivity.class);
        form.findViewById(R.id.tv1).performClick();
        TestBackend.waitForHttp();
        Ui.pick(1);
        type(form, R.id.tv2, "笔记本电脑");
        type(form, R.id.tv3, "6000");
        type(form, R.id.tv4, "新员工入职");
        addPhoto(form);
        form.findViewById(R.id.bt).performClick();
        TestBackend.waitForHttp();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Store.Record rec = last(6);
        assertEquals("2", rec.fields.get("purchase_type"));

        ProcurementDetailsActivity detail = pendingDetail(ProcurementDetailsActivity.class);
        assertEquals("电脑设备", text(detail, R.id.tv4));
        assertEquals("6000元", text(detail, R.id.tv6));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv1)).getAdapter().getItemCount());
        detail.findViewById(R.id.ll3).performClick();
        TestBackend.waitForHttp();
        assertEquals("审批通过", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rec.status);
    }

    @Test
    public void contractIsFiledWithAPhotoThenApproved() throws Exception {
        backend.signIn("13912340001");
        ContractActvity form = open(R.id.contract, ContractActvity.class);
        type(form, R.id.tv1, "办公楼租赁合同");
        type(form, R.id.tv2, "HT-2024-001");
        form.findViewById(R.id.tv3).performClick();
        Ui.tagged("submit").performClick();
        String date = text(form, R.id.tv3);
        type(form, R.id.tv4, "总公司");
        type(form, R.id.tv5, "王小明");
        type(form, R.id.tv6, "恒达物业");
        type(form, R.id.tv7, "刘强");
        type(form, R.id.tv8, "租期两年");
        addPhoto(form);
        form.findViewById(R.id.bt).performClick();
        TestBackend.waitForHttp();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Store.Record rec = last(1);

        ContractDetailsActivity detail = pendingDetail(ContractDetailsActivity.class);
        assertEquals("办公楼租赁合同", text(detail, R.id.tv4));
        assertEquals(date, text(detail, R.id.tv5));
        assertEquals("提交人-王小明", text(detail, R.id.tv11));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv1)).getAdapter().getItemCount());
        detail.findViewById(R.id.ll3).performClick();
        TestBackend.waitForHttp();
        assertEquals("审批通过", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rec.status);
    }

    @Test
    public void photoCapRejectionAndRevoke() throws Exception {
        backend.signIn("13912340001");
        PurchaseActivity form = open(R.id.cg, PurchaseActivity.class);
        form.findViewById(R.id.bt).performClick();
        assertEquals("必选项不能为空！", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 6; i++) {
            addPhoto(form);
        }
        assertEquals("添加达到上限!", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.tv1).performClick();
        TestBackend.waitForHttp();
        Ui.pick(0);
        type(form, R.id.tv2, "打印纸");
        type(form, R.id.tv3, "200");
        type(form, R.id.tv4, "日常办公");
        form.findViewById(R.id.bt).performClick();
        TestBackend.waitForHttp();
        assertEquals(5, ((List<?>) last(6).fields.get("img")).size());

        // The approver rejects with a reason; the record keeps it.
        ProcurementDetailsActivity detail = pendingDetail(ProcurementDetailsActivity.class);
        detail.findViewById(R.id.ll4).performClick();
        ((TextView) Ui.dialog().findViewById(R.id.tv1)).setText("超出预算");
        Ui.dialog().findViewById(R.id.confirm).performClick();
        TestBackend.waitForHttp();
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals(4, last(6).status);
        assertEquals("超出预算", last(6).reason);

        // The applicant may revoke only while pending: a new one is revoked, then shows no actions.
        backend.signIn("13912340001");
        form = open(R.id.cg, PurchaseActivity.class);
        form.findViewById(R.id.tv1).performClick();
        TestBackend.waitForHttp();
        Ui.pick(0);
        type(form, R.id.tv2, "订书机");
        type(form, R.id.tv3, "30");
        type(form, R.id.tv4, "日常办公");
        form.findViewById(R.id.bt).performClick();
        TestBackend.waitForHttp();
        ProcurementDetailsActivity mine = launchedDetail();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll2).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll3).getVisibility());
        mine.findViewById(R.id.ll2).performClick();
        TestBackend.waitForHttp();
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        mine = launchedDetail();
        assertEquals("已撤销", text(mine, R.id.tv2));
        assertEquals(View.GONE, mine.findViewById(R.id.ll2).getVisibility());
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
        return firstRow(open(R.id.dsp, MyToDeAuditedActvity.class), screen);
    }

    /** The applicant's newest request from the launched list. */
    private ProcurementDetailsActivity launchedDetail() {
        return firstRow(open(R.id.fq, MySendActvity.class), ProcurementDetailsActivity.class);
    }

    private static <T extends Activity> T firstRow(Activity list, Class<T> screen) {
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
