/*
 * Exercises the "me" tab of the main screen and the screens it opens, against the TestBackend
 * rule: avatar and ID-card uploads, logging out, editing the profile with the address picker,
 * system messages, the about page, customer service, enterprise information, feedback and the
 * image viewer. Tests sign in, open a screen through Ui or Robolectric.buildActivity, drive it
 * with clicks, typing, Ui.pick and Ui.photo, wait for requests with TestBackend.waitForHttp, then
 * check toasts, started screens, preferences and the server's store. The main field is set by
 * meTab(String) or directly, and meTab() and open() read it, so it must be assigned first. The
 * last two tests rebuild an activity between asking the camera for a photo and receiving the
 * result, checking that the pending photo is still sent.
 */
package com.example.dell.zfqy;

import static com.example.dell.zfqy.Ui.click;
import static com.example.dell.zfqy.Ui.text;
import static com.example.dell.zfqy.Ui.toast;
import static com.example.dell.zfqy.Ui.type;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import backend.Store;
import com.example.dell.zfqy.Activity.AboutActivity;
import com.example.dell.zfqy.Activity.CustomerActivity;
import com.example.dell.zfqy.Activity.EnterpriseInformationActivity;
import com.example.dell.zfqy.Activity.FeedBackActivity;
import com.example.dell.zfqy.Activity.ImageViewActivity;
import com.example.dell.zfqy.Activity.LeaveDetailsActivity;
import com.example.dell.zfqy.Activity.LogingActivity;
import com.example.dell.zfqy.Activity.ModifyPersonalInActivity;
import com.example.dell.zfqy.Activity.PersonalInformationActivity;
import com.example.dell.zfqy.Activity.SendIDActivity;
import com.example.dell.zfqy.Activity.SystemMessageActivity;
import com.example.dell.zfqy.Fragment.TabFragment4;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The "me" tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * The main screen of the current test; open() reads it to find the screen each tab entry
     * started.
     */
    private MainActivity main;

    @Test
    public void meTabShowsTheUserAndChangesTheAvatar() throws Exception {
        View tab = meTab("13912340001");
        assertEquals("王小明", text(tab, R.id.name));
        // Storage permission is granted before the tap, so the tap is followed by the photo sheet
        // that the next step takes from Ui.dialog().
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tab.findViewById(R.id.heard_image).performClick();
        Dialog sheet = Ui.dialog();
        sheet.findViewById(R.id.btn_cancel).performClick();
        assertFalse(sheet.isShowing());

        ImageView avatar = tab.findViewById(R.id.heard_image);
        // Picks me.png through the sheet's gallery entry; the upload and the image load then run
        // off the main thread.
        Ui.photo(main, avatar, R.id.choosePhoto, "me.png");
        TestBackend.waitForHttp();
        // Polls up to 400 times at 5 ms each, about two seconds, idling the main looper each turn
        // so Glide's result can reach the view.
        for (int i = 0; i < 400 && avatar.getDrawable() == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle(); // Glide decodes off the main thread
        }
        assertNotNull("the picked photo is drawn", avatar.getDrawable());
        String url = backend.server().user("13912340001").img;
        // The server keeps the uploaded file name as the suffix after a dash, so the stored URL
        // ends in "-me.png", and the same URL is written to the ImageUrl preference.
        assertTrue(url, url.endsWith("-me.png"));
        assertEquals(url, prefs().getValue("ImageUrl", ""));
    }

    @Test
    public void logOutClearsThePreferencesAndOpensTheLoginScreen() {
        View tab = meTab("13912340001");
        tab.findViewById(R.id.sj1).performClick();
        // The sj1 entry logs out: the token preference is emptied, login opens and the main screen
        // finishes.
        assertEquals("", prefs().getValue("App_token", ""));
        Ui.next(main, LogingActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void profileShowsTheUserAndEditsItThroughTheAddressPicker() {
        View tab = meTab("13912340001");
        PersonalInformationActivity info = open(tab, R.id.sj, PersonalInformationActivity.class);
        // The profile shows name, phone, ID card, company and the address as province, city and
        // area joined by dashes.
        assertEquals(asList("王小明", "13912340001", "320102199003150021", "总公司", "江苏省-南京市-玄武区"),
                texts(info, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5));
        info.findViewById(R.id.adds).performClick();
        ModifyPersonalInActivity edit = Ui.next(info, ModifyPersonalInActivity.class);
        fill(edit, "王晓明", "13912340009", "33010619900315002X");
        // Each number is a position in the province, city and area lists in turn; here the first
        // province's second city and its first area.
        address(edit, 0, 1, 0);
        assertEquals("江苏省-苏州市-姑苏区", text(edit, R.id.tv5));
        // The last pass decides what is saved: the province at index 1 with its first city and
        // area, stored as ids 3, 31 and 311 and read back below as the matching names.
        address(edit, 1, 0, 0); // a second pass starts again with the provinces
        click(edit, R.id.bt);
        assertEquals("修改成功，请重新登录", toast());
        // After a successful edit the screen opens login, and the server now finds the user under
        // the new phone number.
        Ui.next(edit, LogingActivity.class);
        Store.User u = backend.server().user("13912340009");
        assertEquals(asList("王晓明", 3, 31, 311, "西湖区"),
                asList(u.user_name, u.province_id, u.city_id, u.area_id, u.area));

        backend.signIn("13912340009");
        // Reopening the profile after signing in with the new number shows the address rebuilt
        // from the saved ids.
        info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        TestBackend.waitForHttp();
        assertEquals("浙江省-杭州市-西湖区", text(info, R.id.tv5));
    }

    @Test
    public void profileEditRefusesMissingFieldsABadPhoneAndABadIdCard() {
        backend.signIn("13912340001");
        ModifyPersonalInActivity edit = Robolectric.buildActivity(ModifyPersonalInActivity.class).setup().get();
        edit.findViewById(R.id.bt).performClick();
        // An empty form is refused before any field is checked in detail.
        assertEquals("必选项不能为空！", toast());
        address(edit, 0, 0, 0);
        // Each row is phone, ID card and expected toast: a seven-digit phone, a well-formed phone
        // that belongs to the approver, and a ten-character ID card.
        String[][] cases = {{"1391234", "320102199003150021", "手机格式输入不正确!"},
                {"13912340002", "320102199003150021", "手机格式输入不正确!"},
                {"13912340001", "3201021990", "身份证格式不正确!"}};
        for (String[] c : cases) {
            fill(edit, "王晓明", c[0], c[1]);
            click(edit, R.id.bt);
            assertEquals(c[2], toast());
        }
        // The unchanged name shows that none of the refused saves reached the server.
        assertEquals("王小明", backend.server().user("13912340001").user_name);
    }

    @Test
    public void idCardSendsTheFrontFromTheGalleryAndTheBackFromTheCamera() throws Exception {
        View tab = meTab("13912340001");
        SendIDActivity card = open(tab, R.id.sj9, SendIDActivity.class);
        Ui.photo(card, card.findViewById(R.id.iv1), R.id.choosePhoto, "front.png");
        // The back is taken through the camera entry with no file name; the stored name then ends
        // in "-output_image.jpg".
        Ui.photo(card, card.findViewById(R.id.iv2), R.id.takePhoto, null);
        click(card, R.id.bt);
        assertEquals("上传成功!", toast());
        assertTrue(card.isFinishing());
        List<String> cards = backend.server().user("13912340001").idcards;
        assertEquals(2, cards.size());
        // The front is stored first and the back second.
        assertTrue(cards.get(0).endsWith("-front.png") && cards.get(1).endsWith("-output_image.jpg"));
    }

    @Test
    public void idCardNeedsOneSideAndSendsOnlyTheSideChosen() throws Exception {
        backend.signIn("13912340001");
        SendIDActivity card = Robolectric.buildActivity(SendIDActivity.class).setup().get();
        card.findViewById(R.id.bt).performClick();
        // A save with neither side chosen is refused with a toast.
        assertEquals("请您上传身份证正面或反面!", toast());
        Ui.photo(card, card.findViewById(R.id.iv2), R.id.choosePhoto, "back.png");
        // Only the back side is chosen, so exactly one image is stored.
        click(card, R.id.bt);
        assertEquals("上传成功!", toast());
        List<String> cards = backend.server().user("13912340001").idcards;
        assertEquals(1, cards.size());
        assertTrue(cards.get(0).endsWith("-back.png"));
    }

    @Test
    public void systemMessagesListTheUrgesLeftForThisUser() throws Exception {
        // The employee urges approval of their own leave, sent straight to the server; the
        // approver then opens system messages and sees one urge row naming the employee.
        Ui.post(backend, "13912340001", "/api/leaveurge", form("id", "" + leave()).build());
        View tab = meTab("13912340002");
        SystemMessageActivity msgs = open(tab, R.id.sj5, SystemMessageActivity.class);
        RecyclerView rv = msgs.findViewById(R.id.rv);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("催办提醒", text(row, R.id.tv1));
        assertTrue(text(row, R.id.tv3).startsWith("王小明催您审批TA的请假申请"));

        backend.signIn("13912340001");
        msgs = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        TestBackend.waitForHttp();
        // The urging user has no urges, and the adapter is then never set, so it stays null.
        assertEquals(null, ((RecyclerView) msgs.findViewById(R.id.rv)).getAdapter());
    }

    @Test
    public void aboutCallsAfterThePermissionAndOpensThePrivacyPage() throws Exception {
        View tab = meTab("13912340001");
        AboutActivity about = open(tab, R.id.sj19, AboutActivity.class);
        about.findViewById(R.id.ll_gys).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals("https", web.getData().getScheme());
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The privacy link is an https URL; only its path is fetched, from the test server, so the
        // page text is checked without leaving the test.
        String page = new OkHttpClient().newCall(new Request.Builder()
                .url(backend.server().url() + web.getData().getPath()).build()).execute().body().string();
        assertTrue(page.contains("隐私政策"));

        String[] call = {Manifest.permission.CALL_PHONE};
        about.findViewById(R.id.sj2).performClick();
        assertEquals(call[0], shadowOf(about).getLastRequestedPermission().requestedPermissions[0]);
        // The permission result is delivered by hand with request code 1 and a denial, which must
        // produce the failure toast.
        about.onRequestPermissionsResult(1, call, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("授权失败！", toast());
        grant(call[0]);
        // With the permission already granted the tap dials at once with ACTION_CALL instead of
        // asking again.
        about.findViewById(R.id.sj2).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:000-00000000", dial.getData().toString());
    }

    @Test
    public void feedbackIsStoredAndCustomerServiceAndEnterpriseShow() {
        View tab = meTab("13912340001");
        assertEquals("000-00000000", text(open(tab, R.id.sj2, CustomerActivity.class), R.id.tv1));
        EnterpriseInformationActivity firm = open(tab, R.id.sj10, EnterpriseInformationActivity.class);
        // The enterprise screen shows three values from preferences; the default "x" makes an
        // absent key fail the comparison.
        assertEquals(asList(prefs().getValue("Enterprise", "x"), prefs().getValue("Department", "x"),
                prefs().getValue("UserPosition", "x")), texts(firm, R.id.tv1, R.id.tv2, R.id.tv3));
        FeedBackActivity fb = open(tab, R.id.sj4, FeedBackActivity.class);
        fb.findViewById(R.id.bt).performClick();
        assertEquals("反馈内容不能为空！", toast());
        type(fb, R.id.et, "打卡页面希望显示本月迟到次数");
        click(fb, R.id.bt);
        assertTrue(fb.isFinishing());
        Store.Feedback f = backend.server().store().feedbacks.get(0);
        // User id 1 is the signed-in employee.
        assertEquals(1, f.user_id);
        assertEquals("打卡页面希望显示本月迟到次数", f.content);
    }

    @Test
    public void imageViewerShowsTheImageTappedOnADetailScreen() throws Exception {
        int id = leave();
        backend.signIn("13912340001");
        LeaveDetailsActivity detail = Robolectric.buildActivity(LeaveDetailsActivity.class,
                new Intent().putExtra("id", "" + id)).setup().get();
        TestBackend.waitForHttp();
        RecyclerView images = detail.findViewById(R.id.rv1);
        shadowOf(Looper.getMainLooper()).idle();
        images.getLayoutManager().findViewByPosition(0).performClick();
        ImageViewActivity viewer = Ui.next(detail, ImageViewActivity.class);
        // The viewer receives the image URL in the "orderId" extra; it ends in the uploaded file's
        // name.
        assertTrue(viewer.getIntent().getExtras().getString("orderId").endsWith("-leave.png"));
        ImageView iv = viewer.findViewById(R.id.iv);
        for (int i = 0; i < 400 && iv.getDrawable() == null; i++) {
            Thread.sleep(5);
            // idleFor advances the looper clock by 50 ms so Picasso's batched deliveries run;
            // plain idling would not move time forward.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // Picasso hands over in batches
        }
        assertNotNull(iv.getDrawable());
        iv.performClick();
        // Tapping the image closes the viewer.
        assertTrue(viewer.isFinishing());
    }

    // ---- helpers ----

    /** Signs in, opens the main screen and turns to the "me" tab; returns the tab's view. */
    private View meTab(String tel) {
        // Signing in and opening the main screen also assigns main, which meTab() and open() read.
        main = Ui.mainScreen(backend, tel);
        return meTab();
    }

    /** Turns the main screen to the "me" tab; returns the tab's view. */
    private View meTab() {
        ((android.view.ViewGroup) main.findViewById(R.id.bbl)).getChildAt(3).performClick();
        // Bar index 3 is the "me" tab; the idle lets the page change and fragment attach before
        // the fragment list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabFragment4) {
                return f.getView();
            }
        }
        // Fails the test when no TabFragment4 is attached.
        throw new AssertionError("no me tab");
    }

    private <T extends Activity> T open(View tab, int entry, Class<T> screen) {
        // Taps the entry, takes the screen it started from main's started queue, and waits for the
        // requests that screen makes as it opens.
        tab.findViewById(entry).performClick();
        T opened = Ui.next(main, screen);
        TestBackend.waitForHttp();
        return opened;
    }

    private void address(Activity edit, int... picks) {
        // Tapping tv5 opens the picker; each level's list loads over HTTP, so every pick waits
        // first, and the last wait covers the request that follows the final pick.
        edit.findViewById(R.id.tv5).performClick();
        for (int p : picks) {
            TestBackend.waitForHttp();
            Ui.pick(p);
        }
        TestBackend.waitForHttp();
    }

    private void fill(Activity edit, String name, String tel, String carded) {
        // tv1 holds the name, tv2 the phone and tv3 the ID card.
        type(edit, R.id.tv1, name);
        type(edit, R.id.tv2, tel);
        type(edit, R.id.tv3, carded);
    }

    /** 王小明's leave with a photo, sent straight to the server; returns its id. */
    private int leave() throws Exception {
        // Start and end are in seconds with a duration of 8; the mypic[] part attaches Ui.PNG as
        // leave.png, which the image viewer test later opens.
        Ui.post(backend, "13912340001", "/api/leave", form("start_time", "1767232800", "end_time", "1767261600",
                "duration", "8", "reason", "家中有事")
                .addFormDataPart("mypic[]", "leave.png", RequestBody.create(MediaType.parse("image/png"), Ui.PNG)).build());
        // The id is read back from the last record the server stored.
        return Ui.lastRecord(backend).id;
    }

    private static MultipartBody.Builder form(String... keyValues) {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Arguments are taken as key, value pairs; an odd count would read past the end and throw.
        for (int i = 0; i < keyValues.length; i += 2) {
            b.addFormDataPart(keyValues[i], keyValues[i + 1]);
        }
        return b;
    }

    private void grant(String... permissions) {
        // Granting on the application's shadow makes later permission checks in any activity pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static SharedPreferencesUtil prefs() {
        return new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
    }

    private static List<String> texts(Activity a, int... ids) {
        List<String> list = new ArrayList<>();
        for (int id : ids) {
            list.add(text(a, id));
        }
        return list;
    }

    // ---- a photo taken while the screen is rebuilt (the camera in front, the app's screen gone) ----

    @Test
    public void anAvatarTakenWhileTheMainScreenIsRebuiltIsStillSent() throws Exception {
        backend.signIn("13912340001");
        // The screen is built through its controller so the test can recreate it later.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.waitForHttp();
        main = screen.get();
        View tab = meTab();
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tab.findViewById(R.id.heard_image).performClick();
        // The camera request is captured before the rebuild, and its photo file is already
        // written.
        ShadowActivity.IntentForResult asked = camera(main);
        // Recreating destroys the activity and builds a new one; the result goes to the new
        // instance, so the pending photo's path has to survive the rebuild for the upload to
        // happen.
        screen.recreate();
        shadowOf(screen.get()).callOnActivityResult(asked.requestCode, Activity.RESULT_OK, null);
        TestBackend.waitForHttp();
        String url = backend.server().user("13912340001").img;
        Uri photo = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The stored URL must end in the file name the camera was asked to write, taken from the
        // request's EXTRA_OUTPUT.
        assertTrue(url, url.endsWith("-" + photo.getLastPathSegment()));
    }

    @Test
    public void anIdCardSideTakenWhileTheScreenIsRebuiltKeepsBothSides() throws Exception {
        backend.signIn("13912340001");
        ActivityController<SendIDActivity> screen = Robolectric.buildActivity(SendIDActivity.class).setup();
        // The front is picked before the rebuild, so the test also checks that an already chosen
        // side is kept.
        Ui.photo(screen.get(), screen.get().findViewById(R.id.iv1), R.id.choosePhoto, "front.png");
        screen.get().findViewById(R.id.iv2).performClick();
        ShadowActivity.IntentForResult asked = camera(screen.get());
        screen.recreate();
        SendIDActivity card = screen.get();
        shadowOf(card).callOnActivityResult(asked.requestCode, Activity.RESULT_OK, null);
        click(card, R.id.bt);
        assertEquals("上传成功!", toast());
        List<String> cards = backend.server().user("13912340001").idcards;
        assertEquals(2, cards.size());
        assertTrue(cards.get(0).endsWith("-front.png") && cards.get(1).endsWith("-output_image.jpg"));
    }

    /** Taps 拍照 on the photo sheet and lets the camera write its photo; returns the camera's request. */
    private static ShadowActivity.IntentForResult camera(Activity screen) throws Exception {
        // Taps the camera entry on the photo sheet, pops the request for result, and writes PNG
        // bytes into the external cache directory under the last segment of the requested output
        // URI, as a camera would.
        Ui.dialog().findViewById(R.id.takePhoto).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(screen.getExternalCacheDir(), out.getLastPathSegment()).toPath(), Ui.PNG);
        return asked;
    }
}
