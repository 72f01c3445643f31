/*
 * Robolectric tests that drive the reimbursement, purchase and contract screens end to end against
 * the TestBackend rule, which serves the app's HTTP calls and keeps a Store of records. Each test
 * signs in, fills a form through the Ui helpers, submits it, and reads the newest Store record. It
 * then opens the detail screen and approves or rejects, asserting toasts and the record's status.
 * Some tests post records straight to the API through Ui.post so they can focus on one detail
 * screen. Several tests keep a Record object and check its status after later screen actions, so
 * they rely on the store updating that same object.
 */
package com.example.dell.zfqy;

import static com.example.dell.zfqy.Ui.addPhoto;
import static com.example.dell.zfqy.Ui.click;
import static com.example.dell.zfqy.Ui.text;
import static com.example.dell.zfqy.Ui.toast;
import static com.example.dell.zfqy.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import backend.Store;
import com.example.dell.zfqy.Activity.ContractActvity;
import com.example.dell.zfqy.Activity.ContractDetailsActivity;
import com.example.dell.zfqy.Activity.MySendActvity;
import com.example.dell.zfqy.Activity.ProcurementDetailsActivity;
import com.example.dell.zfqy.Activity.PurchaseActivity;
import com.example.dell.zfqy.Activity.ReimbursementActvity;
import com.example.dell.zfqy.Activity.ReimbursementDetailsActivity;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Reimbursement, purchase and contract requests and their approval. */
@RunWith(RobolectricTestRunner.class)
public class ReimbursementPurchaseContractJobsTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void reimbursementIsFiledWithAPhotoThenApproved() throws Exception {
        backend.signIn("13912340001");
        ReimbursementActvity form = Ui.openFromMainScreen(R.id.bx, ReimbursementActvity.class);
        // Tapping tv1 opens a chooser, and Ui.pick(1) takes its second entry, which is stored as
        // the category checked below.
        form.findViewById(R.id.tv1).performClick();
        Ui.pick(1);
        type(form, R.id.tv2, "120");
        type(form, R.id.tv3, "打车去客户处");
        addPhoto(form);
        click(form, R.id.bt);
        assertEquals("提交成功", toast());
        assertTrue(form.isFinishing());
        // rec is held across the approval and its status is asserted afterwards without being
        // fetched again.
        Store.Record rec = Ui.lastRecord(backend, 7);
        assertEquals("交通费", rec.fields.get("reimbursement_category"));
        // One addPhoto call yields one entry in the record's img list.
        assertEquals(1, ((List<?>) rec.fields.get("img")).size());

        ReimbursementDetailsActivity detail = Ui.pendingDetail(backend, ReimbursementDetailsActivity.class);
        assertEquals("120元", text(detail, R.id.tv2));
        assertEquals("提交人-王小明", text(detail, R.id.tv7));
        // Only a photo was added and no file, so the attachment row shows its empty text while the
        // photo appears in rv1.
        assertEquals("无附件", text(detail, R.id.tv19));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv1)).getAdapter().getItemCount());
        // ll3 is the approve action, and after it the status asserted is 1.
        click(detail, R.id.ll3);
        assertEquals("审批通过", toast());
        assertEquals(1, rec.status);
    }

    @Test
    public void purchaseIsFiledWithAServerTypeThenApproved() throws Exception {
        backend.signIn("13912340001");
        PurchaseActivity form = Ui.openFromMainScreen(R.id.cg, PurchaseActivity.class);
        click(form, R.id.tv1);
        // Here pick(1) is stored as purchase_type "2", a string, which the detail screen maps back
        // to its label on tv4.
        Ui.pick(1);
        type(form, R.id.tv2, "笔记本电脑");
        type(form, R.id.tv3, "6000");
        type(form, R.id.tv4, "新员工入职");
        addPhoto(form);
        click(form, R.id.bt);
        assertEquals("提交成功", toast());
        Store.Record rec = Ui.lastRecord(backend, 6);
        assertEquals("2", rec.fields.get("purchase_type"));

        ProcurementDetailsActivity detail = Ui.pendingDetail(backend, ProcurementDetailsActivity.class);
        assertEquals("电脑设备", text(detail, R.id.tv4));
        assertEquals("6000元", text(detail, R.id.tv6));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv1)).getAdapter().getItemCount());
        click(detail, R.id.ll3);
        assertEquals("审批通过", toast());
        assertEquals(1, rec.status);
    }

    @Test
    public void contractIsFiledWithAPhotoThenApproved() throws Exception {
        backend.signIn("13912340001");
        ContractActvity form = Ui.openFromMainScreen(R.id.contract, ContractActvity.class);
        type(form, R.id.tv1, "办公楼租赁合同");
        type(form, R.id.tv2, "HT-2024-001");
        // The date view opens a dialog that the view tagged "submit" confirms. The chosen date is
        // then read back, not written out, so the test does not depend on the dialog's default.
        form.findViewById(R.id.tv3).performClick();
        Ui.tagged("submit").performClick();
        String date = text(form, R.id.tv3);
        type(form, R.id.tv4, "总公司");
        type(form, R.id.tv5, "王小明");
        type(form, R.id.tv6, "恒达物业");
        type(form, R.id.tv7, "刘强");
        type(form, R.id.tv8, "租期两年");
        addPhoto(form);
        click(form, R.id.bt);
        assertEquals("提交成功", toast());
        Store.Record rec = Ui.lastRecord(backend, 1);

        ContractDetailsActivity detail = Ui.pendingDetail(backend, ContractDetailsActivity.class);
        assertEquals("办公楼租赁合同", text(detail, R.id.tv4));
        // The detail screen must show the same date text the form displayed.
        assertEquals(date, text(detail, R.id.tv5));
        assertEquals("提交人-王小明", text(detail, R.id.tv11));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv1)).getAdapter().getItemCount());
        click(detail, R.id.ll3);
        assertEquals("审批通过", toast());
        assertEquals(1, rec.status);
    }

    @Test
    public void photoCapRejectionAndRevoke() throws Exception {
        backend.signIn("13912340001");
        PurchaseActivity form = Ui.openFromMainScreen(R.id.cg, PurchaseActivity.class);
        // Submitting the empty form must be refused with the required-field toast.
        form.findViewById(R.id.bt).performClick();
        assertEquals("必选项不能为空！", toast());
        // Six photo additions are tried, but only five are kept: the sixth shows the cap toast,
        // and the img count below is 5.
        for (int i = 0; i < 6; i++) {
            addPhoto(form);
        }
        assertEquals("添加达到上限!", toast());
        click(form, R.id.tv1);
        Ui.pick(0);
        type(form, R.id.tv2, "打印纸");
        type(form, R.id.tv3, "200");
        type(form, R.id.tv4, "日常办公");
        click(form, R.id.bt);
        assertEquals(5, ((List<?>) Ui.lastRecord(backend, 6).fields.get("img")).size());

        // The approver rejects with a reason; the record keeps it.
        ProcurementDetailsActivity detail = Ui.pendingDetail(backend, ProcurementDetailsActivity.class);
        // After a rejection with a reason the status becomes 4 and the reason is stored on the
        // record. Each check fetches the newest record again.
        Ui.reject(detail, "超出预算");
        assertEquals("已拒绝", toast());
        assertEquals(4, Ui.lastRecord(backend, 6).status);
        assertEquals("超出预算", Ui.lastRecord(backend, 6).reason);

        // The applicant may revoke only while pending: a new one is revoked, then shows no actions.
        backend.signIn("13912340001");
        form = Ui.openFromMainScreen(R.id.cg, PurchaseActivity.class);
        click(form, R.id.tv1);
        Ui.pick(0);
        type(form, R.id.tv2, "订书机");
        type(form, R.id.tv3, "30");
        type(form, R.id.tv4, "日常办公");
        click(form, R.id.bt);
        // The first row of the applicant's list is the purchase just filed, opened on its detail
        // screen.
        ProcurementDetailsActivity mine = launchedDetail();
        // To the applicant the revoke action ll2 is shown and the approve action ll3 is hidden.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll2).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll3).getVisibility());
        click(mine, R.id.ll2);
        assertEquals("撤销成功", toast());
        // The detail is opened again so it reflects the revoked state, which hides ll2.
        mine = launchedDetail();
        assertEquals("已撤销", text(mine, R.id.tv2));
        assertEquals(View.GONE, mine.findViewById(R.id.ll2).getVisibility());
    }

    @Test
    public void reimbursementDetailsFollowANewIntent() throws Exception {
        // Both records are posted directly, and their ids are turned into the String extra that
        // the detail screen reads.
        String first = "" + reimbursement("120").id;
        String second = "" + reimbursement("80").id;
        backend.signIn("13912340001");
        // setup() runs the create, start and resume steps, and waitForHttp lets the screen's
        // request finish before views are read.
        ActivityController<ReimbursementDetailsActivity> detail = Robolectric.buildActivity(
                ReimbursementDetailsActivity.class, new Intent().putExtra("id", first)).setup();
        TestBackend.waitForHttp();
        assertEquals("120元", text(detail.get(), R.id.tv2));
        // The second id is sent to the same instance, and the 80 amount proves the screen reloaded
        // rather than keeping the first record.
        detail.newIntent(new Intent().putExtra("id", second));
        TestBackend.waitForHttp();
        assertEquals("80元", text(detail.get(), R.id.tv2));
        assertEquals("审核人-李建国,张丽华", text(detail.get(), R.id.tv5));
    }

    @Test
    public void anAttachmentNoAppCanViewIsSaidSo() throws Exception {
        Ui.post(backend, "13912340001", "/api/contract", "contract_title", "办公楼租赁合同", "contract_number",
                "HT-2024-001", "contract_date", "1904029200", "content", "租期两年");
        // records and screens are paired by index: the contract goes to ContractDetailsActivity
        // and the reimbursement to ReimbursementDetailsActivity.
        Store.Record[] records = {Ui.lastRecord(backend, 1), reimbursement("120")};
        List<Class<? extends Activity>> screens =
                List.of(ContractDetailsActivity.class, ReimbursementDetailsActivity.class);
        backend.signIn("13912340001");
        // With checkActivities(true), Robolectric's startActivity throws ActivityNotFoundException
        // when no activity can handle the intent, which is the case each detail screen must
        // report.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int i = 0; i < 2; i++) {
            // The record's fields are changed outside the HTTP path, so this is done while holding
            // the store's monitor.
            synchronized (backend.server().store()) {
                // The file field is replaced with a one-element list holding the URL of a PDF
                // stored on the test server.
                records[i].fields.put("file", List.of(backend.server().store().addFile("scan.pdf", "application/pdf",
                        "扫描件".getBytes(StandardCharsets.UTF_8), backend.server().url()).url));
            }
            Activity detail = Robolectric.buildActivity(screens.get(i),
                    new Intent().putExtra("id", "" + records[i].id)).setup().get();
            TestBackend.waitForHttp();
            // Tapping the attachment row tries to open the PDF. With no handler registered, the
            // screen must show this toast.
            click(detail, R.id.tv19);
            assertEquals("没有可以打开此附件的应用!", toast());
        }
    }

    /** The employee's reimbursement of the amount, as ReimbursementActvity sends it; its record. */
    private Store.Record reimbursement(String amount) throws IOException {
        // The fields match what ReimbursementActvity sends, and the amount varies so tests can
        // tell records apart.
        Ui.post(backend, "13912340001", "/api/reimbursement", "reimbursement_category", "交通费",
                "reimbursement_amount", amount, "detailed", "打车去客户处");
        return Ui.lastRecord(backend, 7);
    }

    /** The applicant's newest request from the launched list. */
    private ProcurementDetailsActivity launchedDetail() {
        // R.id.fq opens the list of the signed-in user's own requests.
        return Ui.firstRow(Ui.openFromMainScreen(R.id.fq, MySendActvity.class), ProcurementDetailsActivity.class);
    }
}
