/*
 * Manages daily reminders: it lists them, adds one through a time picker followed by a day picker,
 * switches them on and off, and deletes them. Each change is written through DataManager and
 * mirrored on the alarm through ReminderReceiver. The time is formatted with
 * Utils.simpleDateFormat, the same format ReminderReceiver.setAlarm parses. The chosen days are
 * stored as week_days names joined by ", ", which the receiver later searches for today's name.
 */
package com.Telsalix.exercises;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Telsalix.exercises.adapter.AdapterReminder;
import com.Telsalix.exercises.data.DataManager;
import com.Telsalix.exercises.model.ReminderModel;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class ActivityReminder extends AppCompatActivity implements AdapterReminder.clickInterface {

    Toolbar toolbar;
    RecyclerView rec_reminder;
    Button btnAdd;
    DataManager dataManager;
    List<ReminderModel> reminderList;
    AdapterReminder adapterReminder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setTitle(getResources().getString(R.string.reminder));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rec_reminder = findViewById(R.id.rec_reminder);
        rec_reminder.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        btnAdd = findViewById(R.id.btnAdd);
        dataManager = DataManager.getInstance(getApplicationContext());
        // The list loads once here; after that, each add or delete reloads it itself.
        loadReminders();

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current hour and minute, in 12-hour mode because the
                // last argument is false.
                Calendar calendar = Calendar.getInstance();
                new TimePickerDialog(ActivityReminder.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Only the hour and minute are set; the date part is today's date, and
                        // setAlarm reads back only the hour and minute.
                        Calendar time = Calendar.getInstance();
                        time.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        time.set(Calendar.MINUTE, minute);
                        showDaysDialog(Utils.simpleDateFormat.format(time.getTime()));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
            }
        });
    }

    private void loadReminders() {
        dataManager.open();
        reminderList = dataManager.getReminderData();
        dataManager.close();
        adapterReminder = new AdapterReminder(reminderList, this);
        rec_reminder.setAdapter(adapterReminder);
        adapterReminder.setListeners(this);
    }

    private void showDaysDialog(final String time) {
        final String[] days = getResources().getStringArray(R.array.week_days);
        // Every day starts checked; the array needs one entry for each item in R.array.week_days
        // because the dialog indexes it by position.
        final boolean[] checkedDays = {true, true, true, true, true, true, true};
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle(getResources().getString(R.string.repeat))
                .setMultiChoiceItems(days, checkedDays, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // The dialog reports each toggle, so this array always matches what is
                        // ticked when OK is pressed.
                        checkedDays[which] = isChecked;
                    }
                })
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuilder repeat = new StringBuilder();
                        for (int i = 0; i < days.length; i++) {
                            if (checkedDays[i]) {
                                // The separator goes only between names, so ticking the first and
                                // third days gives "first, third" with no leading comma.
                                repeat.append(repeat.length() > 0 ? ", " : "").append(days[i]);
                            }
                        }
                        // With no day ticked, nothing is stored and no alarm is set.
                        if (TextUtils.isEmpty(repeat)) {
                            return;
                        }
                        dataManager.open();
                        dataManager.insertReminder(time, repeat.toString(), true);
                        dataManager.close();
                        // The list is reloaded before the alarm is set so the new row, with its
                        // id, is available; this relies on getReminderData returning the newest
                        // reminder last.
                        loadReminders();
                        ReminderReceiver.setAlarm(getApplicationContext(), reminderList.get(reminderList.size() - 1));
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .show();
    }

    @Override
    public void onSwitchClick(ReminderModel reminderModel, boolean isOn) {
        // ison is written unquoted into SQL, so it is stored as 1 or 0
        reminderModel.ison = isOn ? "1" : "0";
        dataManager.open();
        // Only the switch state is written; the time and days are left as they were.
        dataManager.updateIsON(reminderModel.id, reminderModel.ison);
        dataManager.close();
        if (isOn) {
            ReminderReceiver.setAlarm(getApplicationContext(), reminderModel);
        } else {
            ReminderReceiver.cancelAlarm(getApplicationContext(), reminderModel);
        }
    }

    @Override
    public void onDeleteClick(ReminderModel reminderModel) {
        // The alarm is cancelled first, while the model still holds the id that keys its
        // PendingIntent.
        ReminderReceiver.cancelAlarm(getApplicationContext(), reminderModel);
        dataManager.open();
        dataManager.deleteReminder(reminderModel.id);
        dataManager.close();
        loadReminders();
    }
}
