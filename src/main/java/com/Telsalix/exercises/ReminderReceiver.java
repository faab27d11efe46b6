/*
 * Schedules, cancels and handles reminder alarms. setAlarm turns the stored time into the next
 * matching moment, today or tomorrow, and sets a daily repeating RTC_WAKEUP alarm. The alarm's
 * broadcast carries the reminder id and repeat days. onReceive checks the weekday and posts a
 * notification that opens ActivityHome. The PendingIntent uses the reminder id as its request
 * code, so setAlarm and cancelAlarm for the same reminder refer to the same alarm.
 */
package com.Telsalix.exercises;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.Telsalix.exercises.model.ReminderModel;

import java.text.ParseException;
import java.util.Calendar;

public class ReminderReceiver extends BroadcastReceiver {

    /**
     * Extra keys shared by getAlarmIntent, which writes them, and onReceive, which reads them.
     */
    static String REMINDER_ID = "reminderId";
    static String REMINDER_REPEAT = "reminderRepeat";

    @Override
    public void onReceive(Context context, Intent intent) {
        // the alarm comes every day; only the reminder's own week days raise the notification
        if (!isDayOn(context, intent.getStringExtra(REMINDER_REPEAT), Calendar.getInstance())) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up, a notification must be posted to a channel; the channel is created
            // on each receive before posting to it.
            notificationManager.createNotificationChannel(new NotificationChannel("channel-02", "Reminder", NotificationManager.IMPORTANCE_HIGH));
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, ActivityHome.class), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-02")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(context.getResources().getString(R.string.reminder_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The notification id is the reminder id, so a reminder's new notification replaces its
        // previous one; a missing extra gives 0.
        notificationManager.notify(intent.getIntExtra(REMINDER_ID, 0), builder.build());
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so week_days must list Sunday
     * first; for example, Tuesday is 3 and maps to days[2]. The match is a substring search in the
     * stored text, and a null repeat value returns false.
     */
    static boolean isDayOn(Context context, String repeat, Calendar day) {
        String[] days = context.getResources().getStringArray(R.array.week_days);
        return repeat != null && repeat.contains(days[day.get(Calendar.DAY_OF_WEEK) - 1]);
    }

    private static PendingIntent getAlarmIntent(Context context, ReminderModel reminderModel) {
        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.putExtra(REMINDER_ID, reminderModel.id);
        intent.putExtra(REMINDER_REPEAT, reminderModel.repeat);
        // FLAG_UPDATE_CURRENT puts the latest extras on an existing matching intent, so a reminder
        // whose days changed is checked against its new days.
        return PendingIntent.getBroadcast(context, reminderModel.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    static void setAlarm(Context context, ReminderModel reminderModel) {
        Calendar time = Calendar.getInstance();
        try {
            // If the stored time cannot be parsed, no alarm is set.
            time.setTime(Utils.simpleDateFormat.parse(reminderModel.time));
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        next.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        next.set(Calendar.SECOND, 0);
        // For example, at 18:30 a reminder for 07:00 has already passed today, so the first alarm
        // goes off tomorrow at 07:00.
        if (next.before(Calendar.getInstance())) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm fires every day; days that are not chosen are filtered out in onReceive rather
        // than here.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, getAlarmIntent(context, reminderModel));
    }

    static void cancelAlarm(Context context, ReminderModel reminderModel) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling rebuilds an equivalent PendingIntent, with the same request code and target,
        // which AlarmManager matches to the scheduled alarm.
        alarmManager.cancel(getAlarmIntent(context, reminderModel));
    }
}
