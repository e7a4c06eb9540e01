/*
 * Schedules and cancels the repeating broadcast that wakes AlarmReceiver. The constructor sets the
 * static instance, so it must be built with a context before getInstance is used.
 */
package com.zendemex.app.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zendemex.app.alarm.AlarmReceiver;

public class AlarmScheduler {
    private Context context;
    private static AlarmScheduler instance;

    public AlarmScheduler(Context context) {
        AlarmScheduler.instance = this;
        this.context = context;
    }

    public static AlarmScheduler getInstance() {
        return instance;
    }

    public void cancel() {
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        // Same target, request code and flags as in schedule, so this matches the registered
        // PendingIntent and cancel removes that alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent);
    }

    public void schedule(long trigger, long interval) {
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // trigger is an offset from now in milliseconds. For example, trigger 60000 with interval
        // 3600000 first fires about a minute from now, then roughly hourly. Because the repeat is
        // inexact, the system may batch these wakeups.
        manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + trigger, interval, pendingIntent);
    }
}
