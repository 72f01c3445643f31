/*
 * Asks the package manager for the app's launch intent, requires it to resolve to LogingActivity,
 * then starts that screen with the intent and checks that its input and action views are shown.
 */
package com.example.dell.zfqy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.example.dell.zfqy.Activity.LogingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the manifest's launcher is the login screen, and it opens with its fields. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheLoginScreenWithItsFields() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LogingActivity.class.getName(), launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(LogingActivity.class, launch).setup().get();
        // isShown is true only if the view and all its ancestors are visible, so each field must
        // be visible all the way up.
        for (int id : new int[] {R.id.name, R.id.password, R.id.login, R.id.zc, R.id.newpassword}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }
}
