/*
 * Exercises the summary screens reached from JournalActivity's tiles: the weekly and monthly
 * forms, the sent and received lists, and LogDetailsActvity. Forms are filled by fill and
 * submitted by write. The tests then read the newest stored record through Ui.lastRecord, and open
 * it either from the writer's sent list through openDetails or as the reader from the received
 * list. MonthlySummaryActivity is handled as a WeekSummaryActivity, sharing its field ids.
 */
package com.example.dell.zfqy;

import static com.example.dell.zfqy.Ui.addPhoto;
import static com.example.dell.zfqy.Ui.click;
import static com.example.dell.zfqy.Ui.text;
import static com.example.dell.zfqy.Ui.toast;
import static com.example.dell.zfqy.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import backend.Store;
import com.example.dell.zfqy.Activity.ImageViewActivity;
import com.example.dell.zfqy.Activity.JournalActivity;
import com.example.dell.zfqy.Activity.LogDetailsActvity;
import com.example.dell.zfqy.Activity.MonthlySummaryActivity;
import com.example.dell.zfqy.Activity.MyReceivedWeekActvity;
import com.example.dell.zfqy.Activity.MySendWeekActvity;
import com.example.dell.zfqy.Activity.WeekSummaryActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** Weekly and monthly work summaries, written, listed and read, from the work-log hub. */
@RunWith(RobolectricTestRunner.class)
public class SummaryJobsTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * An empty submit is refused first. After filling, the record holds summary_type 1 for the
     * weekly form, and the second and fourth texts under summary and support. The reader picked at
     * index 2 is stored as cc user 4, alongside one image.
     */
    @Test
    public void writeAWeeklySummaryWithReaderAndPhoto() {
        backend.signIn("13912340001");
        WeekSummaryActivity form = Ui.next(hubClick(R.id.xzzj), WeekSummaryActivity.class);
        assertEquals("本周工作总结", text(form, R.id.tv6));
        form.findViewById(R.id.bt).performClick();
        assertEquals("必选项不能为空！", toast());
        fill(form, 2, "整理档案", "档案已归档", "盘点物资", "打印机");
        addPhoto(form);
        // The added photo appears as one row in rv1 before the form is submitted.
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.rv1)).getAdapter().getItemCount());
        click(form, R.id.bt);
        assertEquals("提交成功", toast());
        assertTrue(form.isFinishing());
        Store.Record rec = Ui.lastRecord(backend);
        assertEquals(1, rec.fields.get("summary_type"));
        assertEquals("档案已归档", rec.fields.get("summary"));
        assertEquals("打印机", rec.fields.get("support"));
        assertEquals(List.of(4), rec.cc);
        assertEquals(1, ((List<?>) rec.fields.get("img")).size());
    }

    /**
     * A monthly summary with reader index 2 shows in the writer's sent list labelled 月总结 with the
     * writer's name, and its row passes the record id as a String extra. Signed in as user 4, the
     * reader finds it in the received list and opens the details.
     */
    @Test
    public void sentAndReceivedListsOpenTheSummary() {
        backend.signIn("13912340001");
        write(MonthlySummaryActivity.class, 2, false);
        MySendWeekActvity sent = Ui.next(hubClick(R.id.wcsd), MySendWeekActvity.class);
        TestBackend.waitForHttp();
        RecyclerView rv = sent.findViewById(R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("月总结", text(rv.getChildAt(0), R.id.zt));
        assertEquals("王小明", text(rv.getChildAt(0), R.id.tv1));
        rv.getChildAt(0).performClick();
        assertEquals("" + Ui.lastRecord(backend).id, shadowOf(sent).getNextStartedActivity().getStringExtra("id"));

        backend.signIn("13912340004");
        MyReceivedWeekActvity received = Ui.next(hubClick(R.id.wsdd), MyReceivedWeekActvity.class);
        TestBackend.waitForHttp();
        assertEquals("我收到", text(received, R.id.name));
        rv = received.findViewById(R.id.rv);
        rv.getChildAt(0).performClick();
        LogDetailsActvity details = Ui.next(received, LogDetailsActvity.class);
        TestBackend.waitForHttp();
        assertEquals("王小明", text(details, R.id.tv1));
    }

    /**
     * Details show the monthly headings, the four texts, a time to the minute, the reader and the
     * photo. Tapping the photo opens ImageViewActivity with the image URL under orderId. The
     * attachment is downloaded into download/ under external storage and offered through
     * ACTION_VIEW on the app's FileProvider authority.
     */
    @Test
    public void detailsShowTheSummaryPhotosReadersAndOpenTheAttachment() throws Exception {
        backend.signIn("13912340001");
        write(MonthlySummaryActivity.class, 2, true);
        Store.Record rec = Ui.lastRecord(backend);
        Store.StoredFile file; // the form has no attachment field: the server holds one for it
        // The store is changed while holding its lock, as TestBackend.signIn does when reading it.
        synchronized (backend.server().store()) {
            file = backend.server().store().addFile("plan.txt", "text/plain",
                    "下月计划".getBytes(StandardCharsets.UTF_8), backend.server().url());
            rec.fields.put("file", List.of(file.url));
        }
        LogDetailsActvity details = openDetails();
        assertEquals("上月工作落实情况:", text(details, R.id.tv7));
        assertEquals("本月工作总结:", text(details, R.id.tv8));
        assertEquals("整理档案", text(details, R.id.tv3));
        assertEquals("档案已归档", text(details, R.id.tv4));
        assertEquals("盘点物资", text(details, R.id.tv5));
        assertEquals("打印机", text(details, R.id.tv6));
        // The time is shown to the minute in the form yyyy-MM-dd HH:mm.
        assertTrue(text(details, R.id.tv2).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("赵敏", text(((RecyclerView) details.findViewById(R.id.rv3)).getChildAt(0), R.id.name));
        ((RecyclerView) details.findViewById(R.id.rv1)).getChildAt(0).performClick();
        assertEquals(((List<?>) rec.fields.get("img")).get(0),
                Ui.next(details, ImageViewActivity.class).getIntent().getStringExtra("orderId"));

        assertEquals("查看", text(details, R.id.tv19));
        click(details, R.id.tv19);
        assertEquals("加载完毕!", toast());
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.example.dell.zfqy.FileProvider", view.getData().getAuthority());
        File saved = new File(Environment.getExternalStorageDirectory(), "download/" + file.name);
        assertEquals("下月计划", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        // With activity checking on, Robolectric fails startActivity for an intent nothing
        // resolves, and the screen must turn that into a toast instead of crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(details, R.id.tv19);
        assertEquals("没有可以打开此附件的应用!", toast());
    }

    /**
     * Without a reader, passed as cc -1, the details show 无附件 and no reader adapter, and tapping
     * tv19 gives a toast. User 4 then receives nothing, so the received list has no adapter.
     */
    @Test
    public void onlyTheReadersSeeASummaryAndNoAttachmentIsSaid() {
        backend.signIn("13912340001");
        write(WeekSummaryActivity.class, -1, false);
        LogDetailsActvity details = openDetails();
        assertEquals("无附件", text(details, R.id.tv19));
        assertNull(((RecyclerView) details.findViewById(R.id.rv3)).getAdapter());
        details.findViewById(R.id.tv19).performClick();
        assertEquals("没有附件!", toast());

        backend.signIn("13912340004");
        MyReceivedWeekActvity received = Ui.next(hubClick(R.id.wsdd), MyReceivedWeekActvity.class);
        TestBackend.waitForHttp();
        assertNull(((RecyclerView) received.findViewById(R.id.rv)).getAdapter());
    }

    /** Writes a summary through its form; cc is the reader's picker index or -1. */
    private void write(Class<? extends WeekSummaryActivity> screen, int cc, boolean photo) {
        // The hub tile follows the form class: xzzj for the weekly form, yzj for the monthly one.
        WeekSummaryActivity form = Ui.next(hubClick(screen == WeekSummaryActivity.class ? R.id.xzzj : R.id.yzj), screen);
        fill(form, cc, "整理档案", "档案已归档", "盘点物资", "打印机");
        if (photo) {
            addPhoto(form);
        }
        click(form, R.id.bt);
        assertEquals("提交成功", toast());
    }

    private static void fill(Activity form, int cc, String... texts) {
        // Texts go in order into tv1 to tv4, so at least four are needed; a negative cc leaves the
        // reader picker untouched.
        int[] ids = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4};
        for (int i = 0; i < ids.length; i++) {
            type(form, ids[i], texts[i]);
        }
        if (cc >= 0) {
            click(form, R.id.ll1);
            Ui.pick(cc);
        }
    }

    private static JournalActivity hubClick(int tile) {
        // Each call builds a new hub, and the tile's started intent is recorded on that hub, which
        // callers hand to Ui.next.
        JournalActivity hub = Robolectric.buildActivity(JournalActivity.class).setup().get();
        hub.findViewById(tile).performClick();
        return hub;
    }

    /** The newest summary through the sent list. */
    private static LogDetailsActvity openDetails() {
        // Assumes the newest summary is the sent list's first row.
        MySendWeekActvity sent = Ui.next(hubClick(R.id.wcsd), MySendWeekActvity.class);
        TestBackend.waitForHttp();
        ((RecyclerView) sent.findViewById(R.id.rv)).getChildAt(0).performClick();
        LogDetailsActvity details = Ui.next(sent, LogDetailsActvity.class);
        TestBackend.waitForHttp();
        // A last idle runs whatever was posted to the main looper after the requests had ended,
        // before the details are read.
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }
}
