/*
 * Settings screen that edits the countdown and rest times in the Utils.MY_PREF preferences, using
 * defaults of 15 and 30 when they are unset. Save checks that both fields hold positive whole
 * numbers before writing either one. Other rows open the voice dialog owned by
 * ActivityWorkoutDetail, clear the workout history after a confirmation, or start an email chooser
 * for feedback.
 */
package com.Telsalix.exercises;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.Telsalix.exercises.data.DataManager;

import java.util.Objects;

public class ActivitySetting extends AppCompatActivity {

    Toolbar toolbar;
    EditText edt_count_down, edt_rest_time;
    Button btnSave;
    TextView tv_sound_option, tv_clear_history, tv_feedback;
    SharedPreferences preferences;
    DataManager dataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        init();
        // The manager is used only to clear history.
        dataManager = DataManager.getInstance(getApplicationContext());
        preferences = getSharedPreferences(Utils.MY_PREF, Context.MODE_PRIVATE);
        // The defaults are shown until the user saves, since nothing is written before Save.
        edt_count_down.setText(String.valueOf(preferences.getInt(Utils.COUNT_DOWN_TIME, 15)));
        edt_rest_time.setText(String.valueOf(preferences.getInt(Utils.REST_TIME, 30)));

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields go through toSeconds, so "abc" becomes 0 and " 20 " becomes 20.
                int countDown = toSeconds(edt_count_down.getText().toString());
                int rest = toSeconds(edt_rest_time.getText().toString());
                // Zero, negative or unreadable values reject the whole save, so neither setting
                // changes.
                if (countDown <= 0 || rest <= 0) {
                    Toast.makeText(ActivitySetting.this, getResources().getString(R.string.valid_number), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both values go in one edit; apply writes them without blocking the UI thread.
                preferences.edit().putInt(Utils.COUNT_DOWN_TIME, countDown).putInt(Utils.REST_TIME, rest).apply();
                Toast.makeText(ActivitySetting.this, getResources().getString(R.string.saved), Toast.LENGTH_SHORT).show();
            }
        });
        tv_sound_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityWorkoutDetail.showVoiceDialog(ActivitySetting.this);
            }
        });
        tv_clear_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ActivitySetting.this, R.style.AlertDialogCustom)
                        .setMessage(getResources().getString(R.string.clear_history_ask))
                        .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dataManager.open();
                                // The confirmation dialog is the only guard: once OK is pressed
                                // the history is deleted with no undo.
                                dataManager.deleteHistory();
                                dataManager.close();
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.cancel), null)
                        .show();
            }
        });
        tv_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback(ActivitySetting.this);
            }
        });
    }

    /**
     * Any text Integer.parseInt rejects, including empty text or a number past Integer.MAX_VALUE,
     * maps to 0, which onCreate then treats as invalid.
     */
    private int toSeconds(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Must run before onCreate fills the fields, because it looks up every view used afterwards.
     */
    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setTitle(getResources().getString(R.string.setting));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        edt_count_down = findViewById(R.id.edt_count_down);
        edt_rest_time = findViewById(R.id.edt_rest_time);
        btnSave = findViewById(R.id.btnSave);
        tv_sound_option = findViewById(R.id.tv_sound_option);
        tv_clear_history = findViewById(R.id.tv_clear_history);
        tv_feedback = findViewById(R.id.tv_feedback);
    }

    /**
     * Static so other screens can call it. An ACTION_SENDTO intent with a bare "mailto:" address
     * is offered to email apps, with the subject made from the app name and the feedback label.
     */
    public static void sendFeedback(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name) + " " + activity.getResources().getString(R.string.feedback));
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.feedback)));
    }
}
