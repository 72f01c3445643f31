package com.example.dell.zfqy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What a user does on the screens in the job tests: pickers, dialogs and the screen opened next. */
public final class Ui {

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

    /** The screen the activity started last, created and resumed; checks its class. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
