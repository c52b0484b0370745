/*
 * Runs as a service that disables the keyguard when it is created and registers
 * Receiver_LockScreen at runtime for screen-on, screen-off and boot broadcasts. On Android 8 and
 * later it also goes foreground with a notification on channel "my_channel_01". onStartCommand
 * asks the system to recreate the service if it is killed. onTaskRemoved registers a receiver only
 * when none is held, and onDestroy unregisters it and removes the foreground notification. The
 * receiver field is the shared state that pairs registration with unregistration.
 */
package soltetec.mobileun.coverface.faceprank.Service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import soltetec.mobileun.coverface.faceprank.myReceiver.Receiver_LockScreen;

public class Service_LockScreen extends Service {

    /**
     * Assigned just before registerReceiver; onDestroy unregisters whenever it is non-null.
     */
    Receiver_LockScreen receiver = null;

    public Service_LockScreen() {
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Name";
            String description = "Desc";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("9781", name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }


    @Override
    public void onCreate() {
        Log.e("startOncreat", "oncrete");
        // On Android 8 and later, calls the private startForeground below so the service runs with
        // a visible notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            startForeground();
        }

        try {
            // The keyguard and the receiver share one try block, so a failure while disabling the
            // keyguard also skips receiver registration.
            KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock lock = mKeyguardManager.newKeyguardLock("IN");
            lock.disableKeyguard();

            // Screen-on and screen-off broadcasts reach only receivers registered at runtime,
            // which is why the receiver is registered in code here.
            IntentFilter filter_screen = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter_screen.addAction(Intent.ACTION_SCREEN_OFF);
            filter_screen.addAction(Intent.ACTION_BOOT_COMPLETED);
            filter_screen.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);

            receiver = new Receiver_LockScreen();
            registerReceiver(receiver, filter_screen);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public ComponentName startForegroundService(Intent service) {
        return super.startForegroundService(service);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("onStartCommand", "onStartCommand");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

        }
        // A null intent means the system restarted the service after killing it; both results ask
        // for a restart, with START_STICKY_COMPATIBILITY giving the older sticky behaviour.
        if (intent == null) {
            return START_STICKY_COMPATIBILITY;
        }
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        try {
            Log.e("onTaskRemoved", "onTaskRemoved");
            // Repeats the filter from onCreate, but without the high priority.
            IntentFilter filter_screen = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter_screen.addAction(Intent.ACTION_SCREEN_OFF);
            filter_screen.addAction(Intent.ACTION_BOOT_COMPLETED);

            // The receiver registered in onCreate stays; only a missing one is registered here.
            if (receiver == null) {
                receiver = new Receiver_LockScreen();

                registerReceiver(receiver, filter_screen);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        Log.e("onDestroy", "onDestroy");
        // Unregisters only when a receiver was created, pairing with the registration in onCreate
        // or onTaskRemoved.
        if (receiver != null)
            unregisterReceiver(receiver);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Passing true also removes the foreground notification.
            stopForeground(true);
        }

        super.onDestroy();
    }

    private void startForeground() {
        try {
            // PrankLockScreenActivity deletes this same channel id when it is created and when it
            // is destroyed.
            String channelId = "my_channel_01";
            NotificationChannel channel = new NotificationChannel(channelId, "Soltetec", NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);

            Notification notification = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle("")
                    .setContentText("")
                    .build();

            // startForeground requires a non-zero notification id, so 1 is used.
            startForeground(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
