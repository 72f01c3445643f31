package com.example.dell.zfqy;

import static com.example.dell.zfqy.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;
import com.example.dell.zfqy.Activity.ConversationsActivity;
import com.example.dell.zfqy.Activity.DetailsOfGoingOutActivity;
import com.example.dell.zfqy.Activity.DetailsProposalActivity;
import com.example.dell.zfqy.Activity.JournalActivity;
import com.example.dell.zfqy.Activity.LeaveDetailsActivity;
import com.example.dell.zfqy.Activity.MeetDetailsActivity;
import com.example.dell.zfqy.Activity.MyAchievementsActivity;
import com.example.dell.zfqy.Activity.ProcurementDetailsActivity;
import com.example.dell.zfqy.Activity.ReimbursementDetailsActivity;
import com.example.dell.zfqy.Activity.ReserveFundDetailsActivity;
import com.example.dell.zfqy.Activity.ScheduleDetailsActivity;
import com.example.dell.zfqy.Activity.StudentPhoneListActivity;
import com.example.dell.zfqy.Activity.TaskActivity;
import com.example.dell.zfqy.Activity.TravelDetailsActivity;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import io.rong.imkit.RongIM;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The staff directory with its chats, and the push notifications. */
@RunWith(RobolectricTestRunner.class)
public class ContactsPushJobsTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void contactsWithAnExpiredLoginShowNoColleagues() {
        backend.signIn("13912340001");
        // After signing in, the saved token is swapped for one the backend does not know.
        new SharedPreferencesUtil(app()).setValue("App_token", "expired");
        StudentPhoneListActivity contacts = Robolectric.buildActivity(StudentPhoneListActivity.class).setup().get();
        TestBackend.waitForHttp();
        // With the directory request refused, the list gets no adapter at all.
        assertNull(((ListView) contacts.findViewById(R.id.lv)).getAdapter());
    }

    @Test
    public void contactsListGroupsAndColleaguesAndOpenTheirChats() {
        MainActivity main = Ui.mainScreen(backend, "13912340001");
        // tv6 on the first tab opens the directory directly; the test then opens it a second way,
        // through the chat button on the second tab.
        main.findViewById(R.id.tv6).performClick();
        assertEquals(StudentPhoneListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(1).performClick();
        // Idling lets the tab switch finish before the chat button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.chat).performClick();
        StudentPhoneListActivity contacts = Ui.next(main, StudentPhoneListActivity.class);
        TestBackend.waitForHttp();

        ListView groups = (ListView) contacts.findViewById(R.id.lv1);
        ListView colleagues = (ListView) contacts.findViewById(R.id.lv);
        // The groups list shows the enterprise first, then the departments.
        assertEquals(List.of("总公司", "行政部", "财务部", "总经办"), rows(groups));
        assertEquals(List.of("李建国", "张丽华", "赵敏"), rows(colleagues));

        // Position 2 is the finance department, whose group chat id is department-2.
        shadowOf(groups).performItemClick(2);
        ConversationsActivity chat = conversation(contacts, "/conversation/group", "department-2");
        assertEquals("财务部", text(chat, R.id.name));
        // The setting button of the chat screen closes it.
        chat.findViewById(R.id.setting).performClick();
        assertTrue(chat.isFinishing());
        shadowOf(colleagues).performItemClick(0);
        assertEquals("李建国", text(conversation(contacts, "/conversation/private", "13912340002"), R.id.name));

        // a chat opened by id alone takes its name from the screen's providers, else shows the id
        RongIM.getInstance().startPrivateChat(contacts, "13912340004", "");
        assertEquals("赵敏", text(conversation(contacts, "/conversation/private", "13912340004"), R.id.name));
        RongIM.getInstance().startGroupChat(contacts, "enterprise-1", "");
        assertEquals("总公司", text(conversation(contacts, "/conversation/group", "enterprise-1"), R.id.name));
        RongIM.getInstance().startPrivateChat(contacts, "13900000000", "");
        assertEquals("13900000000", text(conversation(contacts, "/conversation/private", "13900000000"), R.id.name));
    }

    @Test
    public void openedNotificationOpensTheScreenItsTypeMapsToWithTheId() {
        // Each row maps a notification type to the screen it opens; types 8 and 9 both open the
        // travel details, and an unknown type such as 99 opens the main screen.
        Object[][] table = {{"0", TaskActivity.class}, {"11", ScheduleDetailsActivity.class},
                {"1", ReimbursementDetailsActivity.class}, {"2", ProcurementDetailsActivity.class},
                {"3", DetailsProposalActivity.class}, {"4", MeetDetailsActivity.class},
                {"5", LeaveDetailsActivity.class}, {"6", JournalActivity.class},
                {"7", DetailsOfGoingOutActivity.class}, {"8", TravelDetailsActivity.class},
                {"9", TravelDetailsActivity.class}, {"10", MyAchievementsActivity.class},
                {"12", ReserveFundDetailsActivity.class}, {"99", MainActivity.class}};
        for (Object[] row : table) {
            // Each id is "4" followed by the type, so every row carries its own id and a mix-up
            // between rows would show in the assertion.
            push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":\"" + row[0] + "\",\"id\":\"4" + row[0] + "\"}");
            Intent opened = shadowOf(app()).getNextStartedActivity();
            assertEquals("type " + row[0], ((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
            assertEquals("type " + row[0], "4" + row[0], opened.getStringExtra("id"));
        }
        // A notification with no type falls back to the main screen.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"id\":\"5\"}");
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customMessageFromAnotherDeviceClearsTheSavedLogin() {
        backend.signIn("13912340001");
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(app());
        // A message naming this device's own registration id leaves the saved login alone; any
        // other id clears it.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"out\":\"" + JPushInterface.getRegistrationID(app()) + "\"}");
        assertEquals("王小明", prefs.getValue("Username", ""));
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"out\":\"1a0018970a8d1f2b3c4\"}");
        assertEquals("", prefs.getValue("App_token", ""));
        assertEquals("", prefs.getValue("Username", ""));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Plays the push service: the JPush broadcast with its extras, as the manifest routes it to MyReceiver. */
    private static void push(String action, String extras) {
        // Category and package are both set so the broadcast reaches the app's own receiver, as
        // the push service would send it.
        Intent intent = new Intent(action).addCategory(app().getPackageName()).setPackage(app().getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        app().sendBroadcast(intent);
        // Receivers run on the main looper, so it is idled before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        // Each row is built afresh from the adapter with no view to reuse, and its name is read
        // from the time field.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.time)).getText().toString());
        }
        return names;
    }

    /** The chat the contacts screen opened last: the rong:// view intent resolves to ConversationsActivity. */
    private static ConversationsActivity conversation(Activity from, String path, String targetId) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Uri uri = intent.getData();
        assertEquals(path, uri.getPath());
        assertEquals(targetId, uri.getQueryParameter("targetId"));
        assertEquals(ConversationsActivity.class.getName(),
                from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(ConversationsActivity.class, intent).setup().get();
    }

    @Test
    public void registrationWithoutExtrasKeepsTheRegistrationId() {
        // A registration broadcast carries only the registration id and none of the usual extras;
        // the id must still be saved as NewPusid.
        Intent intent = new Intent(JPushInterface.ACTION_REGISTRATION_ID).addCategory(app().getPackageName())
                .setPackage(app().getPackageName()).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "1a0018970a8d1f2b3c5");
        app().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1a0018970a8d1f2b3c5", new SharedPreferencesUtil(app()).getValue("NewPusid", ""));
    }
}
