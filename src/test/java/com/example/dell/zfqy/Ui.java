package com.example.dell.zfqy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import backend.Store;
import com.example.dell.zfqy.Activity.IReceivedActvity;
import com.example.dell.zfqy.Activity.MySendActvity;
import com.example.dell.zfqy.Activity.MyToDeAuditedActvity;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What a user does on the screens in the job tests (taps, typing, pickers, dialogs, photos, lists and
 * the screen opened next), and the backend calls the tests make besides the screens.
 */
public final class Ui {

    /** A 1 x 1 PNG: the photo the gallery and the camera hand back. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private Ui() {
    }

    /** The dialog shown last (pickers, the loading dialog, the reject-reason dialog ...). */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", d);
        return d;
    }

    /** A view of the last dialog by its tag (picker wheels: "wheel", "year", "options1" ...; buttons "submit", "cancel"). */
    public static View tagged(String tag) {
        View v = dialog().getWindow().getDecorView().findViewWithTag(tag);
        assertNotNull("no view tagged " + tag, v);
        return v;
    }

    /** Turns the last picker's wheel to a value, then leaves the picker open. */
    public static void turn(String wheelTag, int value) {
        ((NumberPicker) tagged(wheelTag)).setValue(value);
    }

    /** Picks the item at index on the last single picker and confirms. */
    public static void pick(int index) {
        turn("wheel", index);
        tagged("submit").performClick();
    }

    /** Taps a field, turns the time picker to the moment and confirms. */
    public static void pickTime(Activity form, int field, Calendar at) {
        form.findViewById(field).performClick();
        turn("year", at.get(Calendar.YEAR));
        turn("month", at.get(Calendar.MONTH) + 1);
        turn("day", at.get(Calendar.DAY_OF_MONTH));
        turn("hour", at.get(Calendar.HOUR_OF_DAY));
        turn("minute", at.get(Calendar.MINUTE));
        tagged("submit").performClick();
    }

    /** Taps the field and picks 2030-05-06 at the hour on the time picker. */
    public static void pickTime(Activity form, int field, int hour) {
        pickTime(form, field, new GregorianCalendar(2030, Calendar.MAY, 6, hour, 0));
    }

    /** The screen the activity started last, created and resumed; checks its class. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The class name of the screen the activity started last, or null when it started none. */
    public static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Taps the view and waits for the requests the tap sends. */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        TestBackend.waitForHttp();
    }

    /** Taps the view: the screen it starts, loaded. */
    public static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        T opened = next(from, screen);
        TestBackend.waitForHttp();
        return opened;
    }

    /** The main screen, loaded, for the user signed in already. */
    public static MainActivity mainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitForHttp();
        return main;
    }

    /** Signs in and opens the main screen, loaded. */
    public static MainActivity mainScreen(TestBackend backend, String tel) {
        backend.signIn(tel);
        return mainScreen();
    }

    /**
     * Opens the main screen and taps a button of its workbench tab (without turning to the tab): the
     * screen it starts, loaded.
     */
    public static <T extends Activity> T openFromMainScreen(int button, Class<T> screen) {
        return open(mainScreen(), button, screen);
    }

    /** Signs in and opens the main screen on its workbench tab. */
    public static MainActivity workbench(TestBackend backend, String tel) {
        MainActivity main = mainScreen(backend, tel);
        ((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(1).performClick();
        return main;
    }

    /** Signs in, opens the workbench tab and taps the button: the screen it starts, loaded. */
    public static <T extends Activity> T openOnWorkbench(TestBackend backend, String tel, int button, Class<T> screen) {
        return open(workbench(backend, tel), button, screen);
    }

    /** Lays out the list on a 1080 x 4000 screen, so that its rows are its children. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The text of the view of each row of a list (names, step states). */
    public static List<String> column(Activity screen, int list, int view) {
        List<String> texts = new ArrayList<>();
        RecyclerView rv = laidOut(screen.findViewById(list));
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(text(rv.getChildAt(i), view));
        }
        return texts;
    }

    /** "查看详情" of the row: the detail screen it opens, loaded. */
    public static <T extends Activity> T details(Activity list, View row, Class<T> screen) {
        row.findViewById(R.id.ckxq).performClick();
        T detail = next(list, screen);
        TestBackend.waitForHttp();
        return detail;
    }

    /** "查看详情" of the first row of the list screen's list (rv): the detail screen it opens, loaded. */
    public static <T extends Activity> T firstRow(Activity list, Class<T> screen) {
        return details(list, laidOut(list.findViewById(R.id.rv)).getChildAt(0), screen);
    }

    /**
     * Signs in and opens the newest record of a workbench list (launched fq, pending dsp, received wsd)
     * on its detail screen.
     */
    public static <T extends Activity> T detail(TestBackend backend, String tel, int list, Class<T> screen) {
        Class<? extends Activity> lists = list == R.id.fq ? MySendActvity.class
                : list == R.id.dsp ? MyToDeAuditedActvity.class : IReceivedActvity.class;
        return firstRow(openOnWorkbench(backend, tel, list, lists), screen);
    }

    /** Signs in as the first approver (李建国) and opens the newest pending request from the pending list. */
    public static <T extends Activity> T pendingDetail(TestBackend backend, Class<T> screen) {
        backend.signIn("13912340002");
        return firstRow(openFromMainScreen(R.id.dsp, MyToDeAuditedActvity.class), screen);
    }

    /** 拒绝 → the reason dialog → 确定. */
    public static void reject(Activity detail, String why) {
        detail.findViewById(R.id.ll4).performClick();
        ((EditText) dialog().findViewById(R.id.tv1)).setText(why);
        dialog().findViewById(R.id.confirm).performClick();
        TestBackend.waitForHttp();
    }

    /**
     * Taps the image view and answers the bottom sheet's choice: the gallery (R.id.choosePhoto) is asked
     * with ACTION_PICK and hands back a file:// Uri of a new photo in the cache dir, the camera
     * (R.id.takePhoto) finds it written where its Uri points.
     */
    public static void photo(Activity screen, View image, int choice, String name) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        image.performClick();
        dialog().findViewById(choice).performClick();
        Intent asked = shadowOf(screen).getNextStartedActivity();
        Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the camera's FileProvider Uri
        if (out == null) {
            assertEquals(Intent.ACTION_PICK, asked.getAction());
        }
        File file = out == null ? new File(screen.getCacheDir(), name)
                : new File(screen.getExternalCacheDir(), out.getLastPathSegment());
        try {
            Files.write(file.toPath(), PNG);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK,
                out == null ? new Intent().setData(Uri.fromFile(file)) : null);
    }

    /** Adds a photo to the form: its photo button (iv1), then 相册 (the gallery). */
    public static void addPhoto(Activity form) {
        photo(form, form.findViewById(R.id.iv1), R.id.choosePhoto, "photo.png");
    }

    /** Types into the field. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The text the view shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text the view inside parent shows (a row, a tab). */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Whether the view is visible. */
    public static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The text of the toast shown last. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Posts a form to the server as the user with this tel, the way the app's screens send it; the reply. */
    public static String post(TestBackend backend, String tel, String path, String... keyValues) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.add(keyValues[i], keyValues[i + 1]);
        }
        return post(backend, tel, path, body.build());
    }

    /** Posts the body to the server as the user with this tel; the reply. */
    public static String post(TestBackend backend, String tel, String path, RequestBody body) throws IOException {
        Request request = new Request.Builder().url(backend.server().url() + path)
                .header("Authorization", "Bearer " + backend.server().tokenFor(tel)).post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The newest record the server holds. */
    public static Store.Record lastRecord(TestBackend backend) {
        synchronized (backend.server().store()) {
            List<Store.Record> records = backend.server().store().records;
            return records.get(records.size() - 1);
        }
    }

    /** The newest record the server holds, checked for its type. */
    public static Store.Record lastRecord(TestBackend backend, int type) {
        Store.Record rec = lastRecord(backend);
        assertEquals(type, rec.type);
        return rec;
    }
}
