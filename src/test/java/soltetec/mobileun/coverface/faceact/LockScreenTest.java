/*
 * Checks the PIN lock end to end. A LockScreen opened without an intent acts as setup: it stores
 * the PIN and sets "isScreenLockEnabled" in the "Passwords" preferences. A later screen-on
 * broadcast then makes the created lock service post a notification. That notification's
 * full-screen intent reopens LockScreen as a lock, which back and wrong PINs leave open.
 */
package soltetec.mobileun.coverface.faceact;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import soltetec.mobileun.coverface.R;
import soltetec.mobileun.coverface.faceprank.Service.Service_LockScreen;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Types pin into etPin, presses btnPin and returns true when the screen rejected the entry by
     * setting an error. The error is cleared first so that a rejection left over from an earlier
     * call is not read as a new one.
     */
    private boolean enter(LockScreen screen, String pin) {
        EditText field = screen.findViewById(R.id.etPin);
        field.setError(null);
        field.setText(pin);
        screen.findViewById(R.id.btnPin).performClick();
        return field.getError() != null;
    }

    @Test
    public void pinSetThenScreenOnLocksUntilTheRightPin() {
        LockScreen setup = Robolectric.buildActivity(LockScreen.class).setup().get();
        SharedPreferences prefs = app.getSharedPreferences("Passwords", 0);
        assertTrue(enter(setup, ""));
        assertFalse(setup.isFinishing());
        assertFalse(prefs.getBoolean("isScreenLockEnabled", false));
        // "1234" is accepted, so the setup finishes and turns the lock flag on.
        assertFalse(enter(setup, "1234"));
        assertTrue(setup.isFinishing());
        assertTrue(prefs.getBoolean("isScreenLockEnabled", false));

        Robolectric.buildService(Service_LockScreen.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Idling the main looper delivers the broadcast before the notification is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks up the notification by id 11101111 and unwraps its full-screen PendingIntent to
        // the intent it would start.
        Intent lock = shadowOf(shadowOf(nm).getNotification(11101111).fullScreenIntent).getSavedIntent();
        assertEquals(LockScreen.class.getName(), lock.getComponent().getClassName());

        LockScreen locked = Robolectric.buildActivity(LockScreen.class, lock).setup().get();
        // On the lock opened from that intent, back is expected to be ignored.
        locked.onBackPressed();
        assertFalse(locked.isFinishing());
        assertTrue(enter(locked, ""));
        assertTrue(enter(locked, "9999"));
        assertFalse(locked.isFinishing());
        assertFalse(enter(locked, "1234"));
        assertTrue(locked.isFinishing());
    }

    /**
     * Opened without the notification's intent, the screen finishes on back.
     */
    @Test
    public void backClosesOnlyTheSetup() {
        LockScreen setup = Robolectric.buildActivity(LockScreen.class).setup().get();
        setup.onBackPressed();
        assertTrue(setup.isFinishing());
    }
}
