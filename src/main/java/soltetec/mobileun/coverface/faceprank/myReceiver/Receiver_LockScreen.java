/*
 * Reacts to screen-on and boot broadcasts by bringing up one of two full-screen activities, chosen
 * from flags kept in two SharedPreferences files. onReceive reads "SETUP" from "myPref" and
 * "isScreenLockEnabled" from "Passwords", then calls startPrankLockActivity or startLockActivity.
 * On API 26 and above, each start path posts a high-priority call-category notification whose
 * full-screen intent opens the activity; openPrankLockScreen or openLockScreen builds that intent.
 * Below API 26 the activity is started directly with FLAG_ACTIVITY_NEW_TASK. Both paths share one
 * channel id and the notification id 11101111.
 */
package soltetec.mobileun.coverface.faceprank.myReceiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import soltetec.mobileun.coverface.R;
import soltetec.mobileun.coverface.faceact.LockScreen;
import soltetec.mobileun.coverface.faceprank.PrankLockScreenActivity;

public class Receiver_LockScreen extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("BroadCast-Here", "BroadCast");
        // Only ACTION_SCREEN_ON and ACTION_BOOT_COMPLETED lead anywhere; any other action passes
        // through with no effect.
        String action = intent.getAction();

        // Both flags are read fresh on every broadcast, so a value saved elsewhere takes effect at
        // the next screen-on or boot.
        SharedPreferences passwordPrefs = context.getSharedPreferences("Passwords", Context.MODE_PRIVATE);
        SharedPreferences myPrefs = context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
        if (action.equals(Intent.ACTION_SCREEN_ON) || action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            // SETUP wins over isScreenLockEnabled, so when both are true only the prank screen
            // opens. When neither is set, nothing is shown.
            if (myPrefs.getBoolean("SETUP", false)) {
                startPrankLockActivity(context);
                Log.e("BroadCast-PrankLockScre", "PrankLockScreenActivity");
            } else if (passwordPrefs.getBoolean("isScreenLockEnabled", false)) {

                startLockActivity(context);
                Log.e("BroadCast-LockScreen", "LockScreen");
            }
        }
    }

    /**
     * Opens PrankLockScreenActivity with the extra SETUP set to 0. On API 26 and above it first
     * deletes the channels "11101111" and "my_channel_01" and cancels all of this app's
     * notifications, so the new full-screen notification is the only one left; an exception during
     * that cleanup is printed and the method goes on.
     */
    private void startPrankLockActivity(Context context) {
        String channel_id = "soltetec.mobileun.coverface" + "_notification_id";
        String name = "soltetec.mobileun.coverface" + "_notification_name";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationManager.deleteNotificationChannel("11101111");
                    notificationManager.deleteNotificationChannel("my_channel_01");

                    notificationManager.cancelAll();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build();
            // The channel is looked up first and created only when it is missing; IMPORTANCE_HIGH
            // lets the notification show as heads-up.
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channel_id);
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(channel_id,
                        name, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel_id);
            // Title and text are left empty because the notification exists to carry the
            // full-screen intent, which the system may launch straight away while the device is
            // locked. With auto-cancel, a tap removes it.
            builder.setContentTitle("")
                    .setContentText("")
                    .setPriority(NotificationCompat.PRIORITY_HIGH).setCategory(NotificationCompat.CATEGORY_CALL)
                    .setFullScreenIntent(openPrankLockScreen(context, 111), true)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.add_icon).
                    setOngoing(false);

            // Posting with id 11101111 replaces any notification already shown under that id,
            // including one posted by startLockActivity.
            notificationManager.notify(11101111, builder.build());
        } else {
            // Before API 26 no channel or notification is needed, and NEW_TASK is required to
            // start an activity from a receiver's non-activity context.
            Intent intent1 = new Intent(context, PrankLockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("SETUP", 0);
            context.startActivity(intent1);
        }
    }

    /**
     * Request code 0 is also used by openLockScreen, but the target classes differ, so the two
     * PendingIntents stay separate. FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
     * notificationId travels as "noti", and callers pass 111, not the posted id.
     */
    private PendingIntent openPrankLockScreen(Context context, int notificationId) {
        Intent mIntent = new Intent(context, PrankLockScreenActivity.class);
        mIntent.putExtra("noti", notificationId);
        mIntent.putExtra("SETUP", 0);
        return PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Same flow as startPrankLockActivity, but it targets LockScreen and leaves the older channels
     * alone.
     */
    private void startLockActivity(Context context) {
        String channel_id = "soltetec.mobileun.coverface" + "_notification_id";
        String name = "soltetec.mobileun.coverface" + "_notification_name";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    // This cancels every notification of the app, including a prank notification
                    // from the other path.
                    notificationManager.cancelAll();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build();
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channel_id);
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(channel_id,
                        name, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel_id);
            builder.setContentTitle("")
                    .setContentText("")
                    .setPriority(NotificationCompat.PRIORITY_HIGH).setCategory(NotificationCompat.CATEGORY_CALL)
                    .setFullScreenIntent(openLockScreen(context, 111), true)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.add_icon).
                    setOngoing(false);
            notificationManager.notify(11101111, builder.build());
        } else {
            // Unlike the prank path, no SETUP extra is added here.
            context.startActivity(new Intent(context, LockScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Builds the same kind of intent as openPrankLockScreen but without the SETUP extra.
     */
    private PendingIntent openLockScreen(Context context, int notificationId) {
        Intent mIntent = new Intent(context, LockScreen.class);
        mIntent.putExtra("noti", notificationId);
        return PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
