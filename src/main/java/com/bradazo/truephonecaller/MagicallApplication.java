package com.bradazo.truephonecaller;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class MagicallApplication extends Application {
    /**
     * The channel that the foreground services (CallService, IncomingCallService) post to.
     */
    public static final String CHANNEL_ID = "com.bradazo.truephonecaller.calls";

    /**
     * True while one of the app's screens is in front: each screen reports its onResume and
     * onPause here.
     */
    private static boolean activityVisible;

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /**
     * The notification a foreground service of the app shows while it runs.
     */
    public static Notification serviceNotification(Context context) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.service_running))
                .build();
    }
}
