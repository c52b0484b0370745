/*
 * Tests the face lock. A PrankLockScreenActivity opened with SETUP 1 enrols by counting captures
 * while exactly one face is seen, then records "SETUP" in the "myPref" preferences. After that,
 * screen-on broadcasts post a full-screen notification that reopens the activity with SETUP 0 as a
 * lock. The lock finishes after the scan image is held for the time in R.string.lockOpen_time;
 * shorter or cancelled holds leave it open. Separate tests check the receiver's choice between
 * this face lock, the PIN LockScreen and no lock, and which camera the preview opens.
 */
package soltetec.mobileun.coverface.faceprank;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import soltetec.mobileun.coverface.R;
import soltetec.mobileun.coverface.faceact.LockScreen;
import soltetec.mobileun.coverface.faceprank.Service.Service_LockScreen;
import soltetec.mobileun.coverface.faceprank.View.FaceCameraView;
import soltetec.mobileun.coverface.faceprank.myReceiver.Receiver_LockScreen;

@RunWith(RobolectricTestRunner.class)
public class PrankLockScreenActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every test gets a granted camera permission, a front-facing camera at id 0, and media that
     * reports a 500 ms duration with no preparation delay, whatever its data source.
     */
    @Before
    public void setUp() {
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, info);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /**
     * setup is passed as the "SETUP" extra; the tests use 1 for enrolment and 0 for the lock.
     */
    private PrankLockScreenActivity open(int setup) {
        return Robolectric.buildActivity(PrankLockScreenActivity.class,
                new Intent(app, PrankLockScreenActivity.class).putExtra("SETUP", setup)).setup().get();
    }

    /**
     * Returns the intent inside the full-screen PendingIntent of notification 11101111, or null
     * when nothing has been posted under that id.
     */
    private Intent posted() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(11101111);
        return n == null ? null : shadowOf(n.fullScreenIntent).getSavedIntent();
    }

    /**
     * Sends a single-pointer event at (10, 10) with down time 0 and the current uptime as event
     * time.
     */
    private void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    @Test
    public void enrolThenScreenOnOpensLockThatAHoldUnlocks() {
        PrankLockScreenActivity setup = open(1);
        TextView capture = setup.findViewById(R.id.tvCaptureImage);
        View next = setup.findViewById(R.id.btnSetUP);
        Camera.Face face = new Camera.Face();
        // Two faces in one frame keep the next button hidden; a single face shows it.
        setup.onFaceDetection(new Camera.Face[]{face, face}, null);
        assertEquals(View.GONE, next.getVisibility());
        setup.onFaceDetection(new Camera.Face[]{face}, null);
        assertEquals(View.VISIBLE, next.getVisibility());
        // Five captures bring the counter to 5/5 without finishing; the sixth press completes
        // enrolment.
        for (int i = 0; i < 5; i++) next.performClick();
        assertEquals("Capture Images : 5/5", capture.getText().toString());
        assertFalse(setup.isFinishing());
        next.performClick();
        assertTrue(setup.isFinishing());
        assertTrue(app.getSharedPreferences("myPref", 0).getBoolean("SETUP", false));

        Robolectric.buildService(Service_LockScreen.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = posted();
        assertEquals(PrankLockScreenActivity.class.getName(), lock.getComponent().getClassName());
        // The posted intent opens the activity in lock mode, with SETUP 0.
        assertEquals(0, lock.getIntExtra("SETUP", -1));

        PrankLockScreenActivity held = Robolectric.buildActivity(PrankLockScreenActivity.class, lock).setup().get();
        View scan = held.findViewById(R.id.imagelv);
        touch(scan, MotionEvent.ACTION_DOWN);
        // Holding for the full R.string.lockOpen_time, read as milliseconds, and then lifting
        // unlocks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(app.getString(R.string.lockOpen_time))));
        touch(scan, MotionEvent.ACTION_UP);
        assertTrue(held.isFinishing());

        PrankLockScreenActivity tapped = open(0);
        scan = tapped.findViewById(R.id.imagelv);
        touch(scan, MotionEvent.ACTION_DOWN);
        // A 500 ms hold is too short: the lock stays, shows tvError and ignores back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        touch(scan, MotionEvent.ACTION_UP);
        assertFalse(tapped.isFinishing());
        assertEquals(View.VISIBLE, tapped.findViewById(R.id.tvError).getVisibility());
        tapped.onBackPressed();
        assertFalse(tapped.isFinishing());
    }

    @Test
    public void cancelledHoldNeitherUnlocksNorKeepsSignalling() {
        PrankLockScreenActivity lock = open(0);
        View scan = lock.findViewById(R.id.imagelv);
        touch(scan, MotionEvent.ACTION_DOWN);
        touch(scan, MotionEvent.ACTION_CANCEL);
        // Even after three full hold periods, the cancelled hold must leave flag false, and the
        // quick tap that follows must not unlock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3 * Long.parseLong(app.getString(R.string.lockOpen_time))));
        assertFalse(lock.flag);
        touch(scan, MotionEvent.ACTION_DOWN);
        touch(scan, MotionEvent.ACTION_UP);
        assertFalse(lock.isFinishing());
    }

    @Test
    public void previewOpensTheFrontCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        // This replaces the front camera that setUp put at id 0 with a back camera and adds the
        // front camera at id 1. The assert therefore shows the preview picks the front camera
        // rather than the first id.
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        FrameLayout frame = open(1).findViewById(R.id.camera_view);
        FaceCameraView preview = (FaceCameraView) frame.getChildAt(0);
        // The surface callbacks are invoked by hand with the preview's own holder.
        preview.surfaceCreated(preview.getHolder());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        preview.surfaceDestroyed(preview.getHolder());
    }

    @Test
    public void receiverPicksFaceLockOverPinAndNothingOtherwise() {
        // The receiver is called directly, so each broadcast's outcome is checked on its own.
        Receiver_LockScreen receiver = new Receiver_LockScreen();
        receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertNull(posted());
        app.getSharedPreferences("Passwords", 0).edit().putBoolean("isScreenLockEnabled", true).commit();
        // With only the PIN lock enabled, screen-off posts nothing while boot-completed posts
        // LockScreen. Once face enrolment is also set, screen-on picks the face lock.
        receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(posted());
        receiver.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(LockScreen.class.getName(), posted().getComponent().getClassName());
        app.getSharedPreferences("myPref", 0).edit().putBoolean("SETUP", true).commit();
        receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(PrankLockScreenActivity.class.getName(), posted().getComponent().getClassName());
    }
}
