/*
 * Posts the daily reminder when MainActivity's alarm broadcast arrives. It first creates the
 * notification channel where the platform needs one, then builds a notification whose tap opens
 * DailyJokes, and posts it under a fixed id.
 */
package com.example.main.hindi;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Receives MainActivity's daily alarm and posts the reminder; tapping it opens the joke of the day.
 */
public class AlarmNotificationReceiver extends BroadcastReceiver {
    /**
     * The channel is created and the builder is pointed at it under this one id. On API 26 and
     * later, a notification that names a channel never created is not shown.
     */
    static final String CHANNEL_ID = "daily_jokes";
    /**
     * Posting again with the same id replaces the earlier reminder, so unread days never stack up.
     */
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26 on; older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs on every alarm; creating a channel whose id already exists keeps the
            // existing channel rather than adding a second one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // DailyJokesTest reads this saved intent back and starts DailyJokes from it, as a tap
        // would.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, DailyJokes.class), 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.fav_fill)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notification_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Auto-cancel, set just above, clears the reminder once it is tapped.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
