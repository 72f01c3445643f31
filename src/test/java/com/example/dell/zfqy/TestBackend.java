/*
 * A JUnit rule that starts a BackendServer before each test and stops it afterwards, publishing
 * its URL in the system property OkGo reads. signIn writes the preferences that make screens act
 * as a given user without the login screen, and waitForHttp pumps the main looper until OkGo's
 * requests and their callbacks are done. signIn reads the server's tokens and store, so it needs
 * the rule's start to have run, and must precede building any screen that reads preferences.
 */
package com.example.dell.zfqy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;
import backend.AccountApi;
import backend.BackendServer;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.lzy.okgo.OkGo;
import java.io.IOException;
import java.util.Map;
import okhttp3.Dispatcher;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the backend stand-in for a test and points the app at it (system property zfqy.server).
 * Use it as a rule ({@code @Rule public TestBackend backend = new TestBackend();}) or call
 * start()/stop() yourself.
 */
public class TestBackend extends ExternalResource {

    /**
     * Upper bound on how long waitForHttp keeps polling.
     */
    private static final long TIMEOUT_MS = 20_000;

    /**
     * Null before start and after stop, and server() returns that null.
     */
    private BackendServer server;

    /** Starts a freshly seeded server and sets zfqy.server to its base URL. */
    public BackendServer start() throws IOException {
        // FileProvider keeps its roots per authority in a static map, while Robolectric gives each
        // test new directories: forget the last test's roots.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        server = new BackendServer();
        System.setProperty(OkGo.SERVER_PROPERTY, server.start());
        return server;
    }

    public BackendServer server() {
        return server;
    }

    /**
     * Fills the preferences the way LogingActivity does after /api/login and /api/userinfo, for the
     * tests of jobs other than logging in.
     */
    public void signIn(String tel) {
        // The token and profile come from the same store the app's requests will hit.
        String token = server.tokenFor(tel);
        Map<String, Object> info;
        synchronized (server.store()) {
            info = AccountApi.profile(server.store(), server.user(tel));
        }
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
        prefs.setValue("App_token", token);
        // Each pair maps a preference key to a profile field, with department filling two keys.
        // Values are written as "" + value, so a missing field is stored as the text null.
        String[][] keys = {{"Address", "address"}, {"Area", "area"}, {"Carded", "carded"},
                {"Department", "department"}, {"department", "department"}, {"Enterprise", "enterprise"},
                {"UserId", "id"}, {"UserPosition", "position"}, {"Username", "user_name"}, {"tell", "tel"},
                {"IMToken", "im_token"}, {"Branch", "enterprise_id"}, {"department_id", "department_id"},
                {"Openmeeting", "is_meeting"}, {"ImageUrl", "img"}};
        for (String[] k : keys) {
            prefs.setValue(k[0], "" + info.get(k[1]));
        }
    }

    public void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
        // The property is cleared even if the server never started.
        System.clearProperty(OkGo.SERVER_PROPERTY);
    }

    /**
     * Idles the main looper until OkGo's OkHttp dispatcher has no running and no queued calls and
     * the main looper has nothing left to run now (callbacks that start further requests are
     * followed too). Fails after 20 s.
     */
    public static void waitForHttp() {
        // The dispatcher is the one OkGo's client sends through, so only requests made through
        // OkGo are awaited.
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            main.idle();
            // A call posts its callback before it leaves the dispatcher, so once none is left,
            // idling once more runs the last callbacks.
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                main.idle();
                if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0 && main.isIdle()) {
                    return;
                }
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("HTTP calls still running after " + TIMEOUT_MS + " ms: running "
                        + dispatcher.runningCallsCount() + ", queued " + dispatcher.queuedCallsCount());
            }
            // Sleeping 5 ms between polls lets the server and OkHttp threads make progress.
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing, so the runner can still see it.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    @Override
    protected void before() throws Throwable {
        start();
    }

    @Override
    protected void after() {
        stop();
    }
}
