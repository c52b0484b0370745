/*
 * Shows a full-screen camera preview with boxes drawn around detected faces, in one of two modes
 * chosen by the integer extra "SETUP". In setup mode (1) it counts five Next taps and then saves
 * the boolean "SETUP" in the "myPref" preferences. In any other mode the user can leave only by
 * holding the scan area for lockOpen_time milliseconds. Face callbacks switch the controls on only
 * while exactly one face is seen, and pass the faces to the inner overlay view for drawing. The
 * hold is timed by posting the shared runnable on the shared handler at ACTION_DOWN and removing
 * it at ACTION_UP or ACTION_CANCEL, with flag carrying the result between the two events.
 */
package soltetec.mobileun.coverface.faceprank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import soltetec.mobileun.coverface.R;
import soltetec.mobileun.coverface.faceprank.View.FaceCameraView;

public class PrankLockScreenActivity extends Activity implements Camera.FaceDetectionListener {
    LinearLayout scanArea;
    /**
     * Number of Next taps counted in setup mode; it climbs to 5, and the tap after that ends
     * setup.
     */
    int Count = 0;
    private FaceCameraView preview;
    TextView tvError, tvDetect;
    /**
     * Set by runnable once the hold has lasted long enough; read and cleared at ACTION_UP, and
     * cleared at ACTION_CANCEL.
     */
    Boolean flag = false;
    Animation animation;
    View bar;
    SharedPreferences.Editor editor;
    Button btnSetUp;
    private OverlayView overlay;
    /**
     * Mode read from the "SETUP" extra: 1 is setup, any other value shows the scan area, and 0
     * also makes the back key do nothing.
     */
    int post;
    TextView tvCapture;
    /**
     * Built while the activity is instantiated on the main thread, so runnable and its re-posts
     * run on the UI thread and may touch views.
     */
    Handler handler = new Handler();
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Runs only after the scan area has been held for lockOpen_time milliseconds. Setting flag is
     * what lets the next ACTION_UP finish the activity. Because it re-posts itself, the vibration
     * and sound repeat at that interval until ACTION_UP or ACTION_CANCEL removes the callback.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Any failure, such as a lockOpen_time string that is not a whole number, is
            // swallowed; flag is set first, so the unlock still counts.
            try {
                flag = true;
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(500);
                bar.setBackgroundResource(R.drawable.scan_green_new);
                handler.postDelayed(this, Long.parseLong(getString(R.string.lockOpen_time)));
                MediaPlayer player = MediaPlayer.create(PrankLockScreenActivity.this, R.raw.unlock_sound);
                player.setOnCompletionListener(releasePlayer);
                player.start();
            } catch (Exception e) {
            }
        }
    };
    // Each unlock or denied sound releases its player once it has played.
    MediaPlayer.OnCompletionListener releasePlayer = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };
    private String screeenName = "PrankLockScreenActivity";

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onPause() {
        super.onPause();
        // Runs after super.onPause, so leaving through Home or the recents screen is answered by
        // pulling this task forward again; failures are only logged.
        try {
//           Bring the task back to the front when paused.
            ActivityManager activityManager = (ActivityManager) getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.moveTaskToFront(getTaskId(), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending or repeating unlock callback, so it cannot vibrate or play sound after
        // the activity is gone.
        handler.removeCallbacks(runnable);
        try {
            // Deletes the lock service's foreground channel "my_channel_01" plus one other id, and
            // cancels every notification this app has shown; deleteNotificationChannel exists only
            // from Android 8, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "11101111";
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.deleteNotificationChannel(CHANNEL_ID);
                notificationManager.deleteNotificationChannel("my_channel_01");
                notificationManager.cancelAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//       Hide the Status Bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pranklock_screen);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        firebaseAnalytics.setCurrentScreen(this, screeenName, getClass().getSimpleName());

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screeenName);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);

        Bundle b = getIntent().getExtras();
        // getExtras returns null when the launching intent carries no extras, so callers must
        // always supply them; a missing "SETUP" key reads as 0, which is unlock mode.
        post = b.getInt("SETUP");
        editor = getSharedPreferences("myPref", MODE_PRIVATE).edit();

//        Camera preview with a face overlay on top
        preview = new FaceCameraView(this);
        overlay = new OverlayView(this);

        // Added on top of the inflated layout, so the face boxes cover the whole window above the
        // preview.
        addContentView(overlay, new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT));

        FrameLayout layout = findViewById(R.id.camera_view);
        btnSetUp = findViewById(R.id.btnSetUP);

        tvCapture = findViewById(R.id.tvCaptureImage);

        layout.addView(preview);

        try {
//          Delete Notification Channel in Android 8 and upward version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "11101111";
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.deleteNotificationChannel(CHANNEL_ID);
                notificationManager.deleteNotificationChannel("my_channel_01");
                notificationManager.cancelAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCapture.setText("Click On Next Button For Set Lock.");
        scanArea = findViewById(R.id.imagelv);
        bar = findViewById(R.id.bar);
        tvError = findViewById(R.id.tvError);
        tvDetect = findViewById(R.id.tvDetect);

        // Sets only the initial visibility; onFaceDetection overrides these controls each time
        // faces are reported.
        if (post == 1) {
            scanArea.setVisibility(View.GONE);
            btnSetUp.setVisibility(View.VISIBLE);
            tvCapture.setVisibility(View.VISIBLE);

        } else {
            scanArea.setVisibility(View.VISIBLE);
            tvCapture.setVisibility(View.GONE);
            btnSetUp.setVisibility(View.GONE);
        }

        btnSetUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("Btn_Next", "Next");
                firebaseAnalytics.logEvent("PrankLockScreenActivity_Next", bundle);

                // Worked trace: taps one to five take this branch and show 1/5 to 5/5; the sixth
                // tap finds Count == 5, stores SETUP = true and finishes.
                if (Count < 5) {
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(50);
                    MediaPlayer.create(PrankLockScreenActivity.this, R.raw.camera_capture_sound).start();

                    Count++;
                    tvCapture.setText("Capture Images : " + Count + "/" + 5);
                } else if (Count <= 5) {
                    tvCapture.setText("Capture Images : " + Count + "/" + 5);

                    if (Count == 5) {
                        btnSetUp.setText("Done");
                        editor.putBoolean("SETUP", true);
                        // commit writes synchronously, so the setup flag is on disk before the
                        // activity finishes.
                        editor.commit();
                        finish();
                    }

                } else {
                    editor.putBoolean("SETUP", true);
                    editor.commit();
                    finish();

                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(50);
                    MediaPlayer.create(PrankLockScreenActivity.this, R.raw.camera_capture_sound).start();

                    Count++;
                }
            }
        });

        animation = AnimationUtils.loadAnimation(this, R.anim.move);

        scanArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event resets the bar to the scanning drawable, undoing the green one
                // that runnable sets.
                bar.setBackgroundResource(R.drawable.scan_new);

                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    bar.setVisibility(View.VISIBLE);
                    bar.startAnimation(animation);
                    Log.d("View Click", "onTouch: Down");
                    // Unlock succeeds only if the finger stays down for lockOpen_time
                    // milliseconds; the value comes from a string resource and must parse as a
                    // long, or Long.parseLong throws here inside the touch handler.
                    handler.postDelayed(runnable, Long.parseLong(getString(R.string.lockOpen_time)));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    bar.clearAnimation();
                    Log.d("View Click", "onTouch: Up");
                    bar.setVisibility(View.GONE);
                    handler.removeCallbacks(runnable);

                    // flag true means runnable fired during this hold, so lifting the finger
                    // finishes; otherwise the release was early and the denied feedback plays.
                    if (flag) {
                        flag = false;
                        finish();
                    } else {
                        tvError.setVisibility(View.VISIBLE);
                        // A new Handler on the UI thread hides the error text one second later.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                tvError.setVisibility(View.GONE);
                            }
                        }, 1000);
                        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(200);
                        MediaPlayer player = MediaPlayer.create(PrankLockScreenActivity.this, R.raw.denied);
                        player.setOnCompletionListener(releasePlayer);
                        player.start();
                        flag = false;

                    }
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    // A cancelled hold neither unlocks nor counts as an early release.
                    bar.clearAnimation();
                    bar.setVisibility(View.GONE);
                    handler.removeCallbacks(runnable);
                    flag = false;
                }
                // Returning true consumes ACTION_DOWN, which is what makes this view receive the
                // later ACTION_UP or ACTION_CANCEL of the same gesture.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With post 0 the back key does nothing, so leaving needs the hold; any other mode lets
        // back finish.
        if (post == 0) {

        } else {
            finish();
        }
    }

    @SuppressWarnings("deprecation")
    private void disableKeyguard() {
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("IN");
        kl.disableKeyguard();
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    private void enableKeyguard() {
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("IN");
        kl.reenableKeyguard();
    }

    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        Log.d("AppTest", "onFaceDetection: faces=" + faces.length);

        if (post == 1) {
            // Exactly one face shows the controls; an empty array or several faces hide them and
            // show the detection hint instead.
            if (faces.length == 1) {
                btnSetUp.setVisibility(View.VISIBLE);
                tvDetect.setVisibility(View.GONE);
                tvCapture.setVisibility(View.VISIBLE);
            } else {
                btnSetUp.setVisibility(View.GONE);
                tvDetect.setVisibility(View.VISIBLE);
                tvCapture.setVisibility(View.GONE);
            }
        } else {
            if (faces.length == 1) {
                scanArea.setVisibility(View.VISIBLE);
                tvDetect.setVisibility(View.GONE);
            } else {
                scanArea.setVisibility(View.GONE);
                tvDetect.setVisibility(View.VISIBLE);
            }
        }

        // The overlay keeps only the latest array, and invalidate schedules an onDraw that draws
        // it.
        overlay.faces = faces;
        overlay.invalidate();


    }

    /**
     * Transparent view that draws each reported face as a green rectangle, with its confidence
     * score at the rectangle's centre.
     */
    class OverlayView extends View {
        Camera.Face[] faces;
        Camera.CameraInfo info;

        public OverlayView(Context context) {
            super(context);

            info = new Camera.CameraInfo();
            setFocusable(true);

            // Fills info for camera id 0, the value of CAMERA_FACING_BACK; only its facing field
            // is read, to decide mirroring in onDraw.
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            canvas.drawColor(Color.TRANSPARENT);

            Paint p = new Paint();
            p.setColor(Color.parseColor("#4CAF50"));
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(3);
            // Text size is a twentieth of the shorter side, using integer division: 54 px on a
            // 1080 x 1920 view.
            p.setTextSize(Math.min(getWidth(), getHeight()) / 20);

            if (faces != null) {
                for (Camera.Face face : faces) {
                    // Map face coordinates (-1000..1000) to view pixels, mirrored for the front camera
                    Matrix matrix = new Matrix();
                    matrix.setScale(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? -1 : 1, 1);
                    // Trace for a 1080-wide view without mirroring: x = -1000 gives -1000 * 0.54 +
                    // 540 = 0, and x = 1000 gives 1080, so the full range spans the view; y maps
                    // onto the height the same way.
                    matrix.postScale(getWidth() / 2000f, getHeight() / 2000f);
                    matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);

                    // Saving and restoring around each face stops one face's matrix from
                    // compounding onto the next.
                    int id = canvas.save();
                    canvas.concat(matrix);
                    // Text is drawn on the transformed canvas, so the glyphs are scaled by the
                    // matrix as well.
                    canvas.drawText(face.score + "", (face.rect.right + face.rect.left) / 2, (face.rect.top + face.rect.bottom) / 2, p);
                    canvas.drawRect(face.rect, p);
                    canvas.restoreToCount(id);
                }
            }
        }

    }


}
