/*
 * Tests reminders from the list screen through to the notification. A reminder is added through a
 * time picker and a day list, and it shows in the list and gets an alarm. Switching a reminder off
 * stores "0" and cancels its alarm, switching it back on stores "1" and schedules it again, and
 * deleting removes the row. An alarm is fired by handing its saved intent straight to
 * ReminderReceiver, which posts a notification only on the reminder's days.
 */
package com.Telsalix.exercises;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Telsalix.exercises.data.DataManager;
import com.Telsalix.exercises.model.ReminderModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReminderTest extends AppTest {

    /**
     * Add opens the time picker, and its positive button opens the day list; uncheckedDay -1 keeps
     * every day, and any other index unchecks that one day.
     */
    static void addReminder(ActivityReminder reminder, int hour, int minute, int uncheckedDay) {
        reminder.findViewById(R.id.btnAdd).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        CustomWorkoutTest.press(picker, DialogInterface.BUTTON_POSITIVE);
        AlertDialog days = CustomWorkoutTest.latestDialog();
        if (uncheckedDay >= 0) {
            shadowOf(days).clickOnItem(uncheckedDay);
        }
        CustomWorkoutTest.press(days, DialogInterface.BUTTON_POSITIVE);
    }

    static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void remindersAreAddedSwitchedAndDeletedAndTheirAlarmNotifies() {
        ActivityReminder reminder = Robolectric.buildActivity(ActivityReminder.class).setup().get();
        addReminder(reminder, 7, 30, -1);
        // 18:05 with item 0 unchecked; the row below is expected to list the six remaining days.
        addReminder(reminder, 18, 5, 0);
        RecyclerView rec_reminder = reminder.findViewById(R.id.rec_reminder);
        assertEquals(2, rec_reminder.getAdapter().getItemCount());
        assertEquals("07:30 AM", WorkoutDetailTest.text(row(rec_reminder, 0), R.id.tv_time));
        assertEquals("06:05 PM", WorkoutDetailTest.text(row(rec_reminder, 1), R.id.tv_time));
        assertEquals("Mon, Tue, Wed, Thu, Fri, Sat", WorkoutDetailTest.text(row(rec_reminder, 1), R.id.tv_days));
        // Each switched-on reminder has its own scheduled alarm.
        assertEquals(2, alarms().size());

        // Turning the second reminder off stores "0" and cancels its alarm, leaving only the 07:30
        // alarm.
        row(rec_reminder, 1).findViewById(R.id.switch_on).performClick();
        DataManager db = db();
        assertEquals("0", db.getReminderData().get(1).ison);
        db.close();
        assertEquals(1, alarms().size());
        row(rec_reminder, 1).findViewById(R.id.img_delete).performClick();
        assertEquals(1, rec_reminder.getAdapter().getItemCount());

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // The remaining alarm fires at 07:30, repeats daily, and is scheduled in the future.
        assertTrue(at.after(Calendar.getInstance()));

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The saved intent is delivered to the receiver directly to stand for the alarm firing;
        // the reminder covers every day, so a notification is posted.
        new ReminderReceiver().onReceive(RuntimeEnvironment.getApplication(), fired);
        assertEquals(1, shadowOf(notifications()).size());
        Intent open = shadowOf(shadowOf(notifications()).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The notification's tap intent opens the home screen.
        assertEquals(ActivityHome.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void switchingBackOnSchedulesAgain() {
        DataManager db = db();
        // Stored as switched off, so the screen starts with no alarm for it.
        db.insertReminder("08:00 AM", "Sun", false);
        db.close();
        ActivityReminder reminder = Robolectric.buildActivity(ActivityReminder.class).setup().get();
        View row = row(reminder.findViewById(R.id.rec_reminder), 0);
        row.findViewById(R.id.switch_on).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, alarms().size());
        db = db();
        assertEquals("1", db.getReminderData().get(0).ison);
        db.close();
    }

    @Test
    public void onlyTheReminderDaysRaiseTheNotification() {
        Context context = RuntimeEnvironment.getApplication();
        Calendar monday = Calendar.getInstance();
        // Setting DAY_OF_WEEK moves the date within the current week, which gives a Monday and a
        // Tuesday for the checks.
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Calendar tuesday = Calendar.getInstance();
        tuesday.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        assertTrue(ReminderReceiver.isDayOn(context, "Mon, Wed", monday));
        assertFalse(ReminderReceiver.isDayOn(context, "Mon, Wed", tuesday));

        String[] days = context.getResources().getStringArray(R.array.week_days);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the index mod 7 is, for example, 3
        // on a Tuesday and 0 on a Saturday, one past today's index in a Sunday-first array.
        String notToday = days[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7];
        ReminderModel model = new ReminderModel();
        model.id = 3;
        model.time = "07:00 AM";
        model.repeat = notToday;
        // The alarm is scheduled for a day other than today, so firing it now must post nothing.
        ReminderReceiver.setAlarm(context, model);
        new ReminderReceiver().onReceive(context, shadowOf(alarms().get(0).operation).getSavedIntent());
        assertEquals(0, shadowOf(notifications()).size());
    }
}
