/*
 * Schedules exact wake-up alarms aimed back at this same receiver, and turns each delivered alarm
 * into a reminder notification that opens the splash screen. A caller passes a list of dates to
 * scheduleLocalPushes, which tags each alarm with one of three action strings. When an alarm
 * fires, onReceive maps its action to the reminder text and hands it to showNotification. Both
 * entry points first store a context in the shared field, and the other methods read it from
 * there.
 */
package com.sysatix.dlapp.services;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.sysatix.dlapp.R;
import com.sysatix.dlapp.activities.SplashActivity;

import java.util.Date;
import java.util.List;

public class LocalNotificationReceiver extends BroadcastReceiver {
    /**
     * Set by ensureContext, which keeps the first context it is given. Calling showNotification on
     * a fresh instance before either entry point has run leaves it with no context.
     */
    private Context context;

    private void ensureContext(Context context) {
        if(this.context == null) {
            this.context = context;
        }
    }

    /**
     * Every alarm uses request code 0 and this receiver as its target, so the PendingIntents
     * differ only by action. Scheduling a second alarm with the same action replaces the earlier
     * one in AlarmManager.
     */
    private void scheduleAlarm(String action, long triggerTime) {
        Intent intent = new Intent(this.context, LocalNotificationReceiver.class);
        intent.setAction(action);
        AlarmManager service = (AlarmManager)this.context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 on, when the app may not schedule exact alarms, nothing is scheduled
            // and nothing is reported.
            if (service.canScheduleExactAlarms()) {
                service.setExact(AlarmManager.RTC_WAKEUP, triggerTime, PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
        } else {
            service.setExact(AlarmManager.RTC_WAKEUP, triggerTime, PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    public void showNotification(String title, String message, String channel) {
        Intent notificationIntent = new Intent(this.context, SplashActivity.class);
        NotificationManager notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = this.context.getString(R.string.default_notification_channel_id);
        // All reminder kinds share one channel id, so the channel argument only renames that
        // channel. Creating a channel that already exists is allowed and updates its name.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channel, NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(notificationChannel);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.context, channelId);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setSmallIcon(R.drawable.logo_notification);
        notificationBuilder.setColor(ContextCompat.getColor(this.context, R.color.colorLocalPushIconBackground));
        if (title.isEmpty()) {
            notificationBuilder.setContentText(message);
        } else {
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(message);
        }
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(PendingIntent.getActivity(this.context, 0, notificationIntent, PendingIntent.FLAG_MUTABLE));
        // The fixed id 0 means a new reminder replaces one still shown, rather than adding
        // another.
        notificationManager.notify(0, notificationBuilder.build());
    }

    public void scheduleLocalPushes(Context context, List<Date> dateTimeList) {
        this.ensureContext(context);
        if(dateTimeList == null) return;
        // The last date is the third push, the first date the first push, all others the second push.
        for(int index = 0; index < dateTimeList.size(); index++) {
            // The last-index test comes first, so a one-date list schedules only a THIRD push.
            // With four dates, index 0 is FIRST, and indexes 1 and 2 are both SECOND. Because
            // those two share a PendingIntent, index 2 replaces index 1, which leaves three
            // alarms.
            if(index == dateTimeList.size() - 1) {
                this.scheduleAlarm("THIRD_LOCAL_PUSH", dateTimeList.get(dateTimeList.size() - 1).getTime());
            } else if(index == 0) {
                this.scheduleAlarm("FIRST_LOCAL_PUSH", dateTimeList.get(0).getTime());
            } else {
                this.scheduleAlarm("SECOND_LOCAL_PUSH", dateTimeList.get(index).getTime());
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.ensureContext(context);
        if(intent.getAction().equals("FIRST_LOCAL_PUSH")) {
            this.showNotification(this.context.getString(R.string.PushRemindTitle_Android), this.context.getString(R.string.PushRemindText1_Android), "FIRST_LOCAL_PUSH");
        } else if(intent.getAction().equals("SECOND_LOCAL_PUSH")) {
            this.showNotification(this.context.getString(R.string.PushRemindTitle_Android), this.context.getString(R.string.PushRemindText1_Android), "SECOND_LOCAL_PUSH");
        } else if(intent.getAction().equals("THIRD_LOCAL_PUSH")) {
            this.showNotification(this.context.getString(R.string.PushRemindTitle_Android), this.context.getString(R.string.PushRemindText2_Android), "THIRD_LOCAL_PUSH");
        }
    }
}
