package com.fenreto.fridgex.Model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fenreto.fridgex.Activity.MainActivity;
import com.fenreto.fridgex.R;

/**
 * Target of the daily alarm set by MainActivity.scheduleDailyAlarm (08:32). Each time it fires,
 * it posts one "recipes of the day" notification; a tap opens the main screen, where the cards
 * are drawn anew when the day has changed. It writes nothing to the database.
 */
public class DailyReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "daily";
    /** Same id every day, so a new reminder replaces yesterday's instead of stacking. */
    public static final int NOTIFICATION_ID = 10000;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the service, no notification is posted.
        if (manager == null) return;
        String text = context.getString(R.string.recipesOfTheDay);
        // API 26+ shows nothing without a channel; creating an existing one again is a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, text, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code NOTIFICATION_ID with FLAG_UPDATE_CURRENT reuses one pending intent each
        // day. FLAG_IMMUTABLE is required from API 31.
        PendingIntent tap = PendingIntent.getActivity(context, NOTIFICATION_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.time)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
