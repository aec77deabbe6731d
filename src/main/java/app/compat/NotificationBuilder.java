/*
 * Mutable holder for notification settings whose public fields callers fill in directly. The
 * constructor pre-fills a Notification with the current time as its timestamp and turns vibrate
 * on. setStyle links a NotificationStyle back to this builder, and truncate caps text at 5120
 * characters.
 */
package app.compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;

import java.util.ArrayList;

public class NotificationBuilder {

    public ArrayList<NotificationCompat.Action> actions = new ArrayList<NotificationCompat.Action>();
    public Bitmap largeIcon;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public NotificationStyle style;
    public Notification notification;
    public boolean showWhen = true;


    @Deprecated
    public ArrayList<String> peopleList;
    public Bundle extras;
    public ArrayList<Person> wearableActions = new ArrayList<>();
    public ArrayList<NotificationCompat.Action> extraActions = new ArrayList<>();
    public Context context;
    public boolean vibrate;


    @Deprecated
    public NotificationBuilder(Context context) {
        notification = new Notification();
        this.context = context;

        notification.when = System.currentTimeMillis();
        // Minus one is the platform's STREAM_DEFAULT value for audioStreamType.
        notification.audioStreamType = -1;
        peopleList = new ArrayList<String>();
        vibrate = true;
    }


    /**
     * Passing the style that is already current does nothing. Otherwise the style's builder is
     * pointed at this object, and the recursive call then finds this.style == style and returns at
     * once.
     */
    public NotificationBuilder setStyle(NotificationStyle style) {
        if (this.style != style) {
            this.style = style;
            if (this.style.builder != this) {
                this.style.builder = this;
                setStyle(this.style);
            }
        }
        return this;
    }


    /**
     * Null passes through unchanged. Text longer than 5120 characters is cut to its first 5120, so
     * 6000 characters become 5120, and shorter text is returned as is.
     */
    public static CharSequence truncate(CharSequence cs) {
        if (cs == null) return cs;
        if (cs.length() > 5120) return cs.subSequence(0, 5120);
        return cs;
    }
}
