/*
 * Lists the user's custom workouts and lets the user add, rename, delete or open one to choose its
 * exercises. Every database step opens the shared DataManager, makes one call and closes it again.
 * loadWorkouts runs a fresh query and builds a new adapter, and onResume calls it each time, so
 * changes made on the selection screen show up when the user returns. Adding a workout inserts its
 * row and then opens ActivitySelectExercise with the new row's id. The activity is also the
 * adapter's listener: tapping a row opens the selection screen, and the option control opens a
 * rename/delete menu.
 */
package com.Telsalix.exercises;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Telsalix.exercises.adapter.AdapterDailyWorkoutsList;
import com.Telsalix.exercises.data.DataManager;
import com.Telsalix.exercises.model.ModelDailyExercise;

import java.util.List;
import java.util.Objects;

public class ActivityDailyWorkoutsList extends AppCompatActivity implements AdapterDailyWorkoutsList.optionClick {

    Toolbar toolbar;
    RecyclerView rec_daily_workouts;
    Button btnAdd;
    DataManager dataManager;
    /**
     * Replaced on each loadWorkouts call, never edited in place.
     */
    List<ModelDailyExercise> dailyExercises;
    AdapterDailyWorkoutsList adapterDailyWorkoutsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_workouts);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setTitle(getResources().getString(R.string.custom_workout));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rec_daily_workouts = findViewById(R.id.rec_daily_workouts);
        rec_daily_workouts.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        btnAdd = findViewById(R.id.btnAdd);
        // Taken from the application context, so the manager does not keep this activity alive;
        // onResume, not onCreate, does the first load.
        dataManager = DataManager.getInstance(getApplicationContext());

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the counts change while choosing exercises
        loadWorkouts();
    }

    /**
     * Builds a new adapter over a fresh query each time rather than updating the old one, so every
     * caller after a write gets a list that matches the table.
     */
    private void loadWorkouts() {
        dataManager.open();
        dailyExercises = dataManager.getAllDailyWorkouts();
        dataManager.close();
        adapterDailyWorkoutsList = new AdapterDailyWorkoutsList(dailyExercises, this);
        rec_daily_workouts.setAdapter(adapterDailyWorkoutsList);
        adapterDailyWorkoutsList.setListeners(this);
    }

    private void showAddDialog() {
        // Inflated with no parent because the dialog supplies the window only when it is shown.
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_workout, null);
        final EditText edt_title = view.findViewById(R.id.edt_title);
        final EditText edt_desc = view.findViewById(R.id.edt_desc);
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle(getResources().getString(R.string.custom_workout))
                .setView(view)
                .setPositiveButton(getResources().getString(R.string.add), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A blank title ends here: the dialog still closes, a toast is shown and
                        // no row is written.
                        String title = readTitle(edt_title);
                        if (title == null) {
                            return;
                        }
                        dataManager.open();
                        // The new row's id is narrowed to int because ActivitySelectExercise reads
                        // the extra back with getIntExtra.
                        int id = (int) dataManager.addDailyWorkoutData(title, edt_desc.getText().toString());
                        dataManager.close();
                        openSelectExercise(id);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .show();
    }

    // the list shows the title's first letter, so a title is needed
    private String readTitle(EditText edt_title) {
        // Trimming first means a title of only spaces, such as "   ", counts as empty and is
        // rejected.
        String title = edt_title.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, getResources().getString(R.string.enter_title), Toast.LENGTH_SHORT).show();
            return null;
        }
        return title;
    }

    /**
     * The receiving screen reads Utils.SELECT_EDT_ID and falls back to 0 when the extra is
     * missing.
     */
    private void openSelectExercise(int id) {
        Intent intent = new Intent(getApplicationContext(), ActivitySelectExercise.class);
        intent.putExtra(Utils.SELECT_EDT_ID, id);
        startActivity(intent);
    }

    @Override
    public void onRecItemClick(View v, int id) {
        openSelectExercise(id);
    }

    @Override
    public void onOptionClick(View v, final int id) {
        // The position in this array decides the action: index 0 renames and every other index
        // deletes.
        String[] options = {getResources().getString(R.string.rename), getResources().getString(R.string.delete)};
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setItems(options, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            showRenameDialog(id);
                        } else {
                            // After the row is deleted, the list is reloaded so the removed
                            // workout disappears at once.
                            dataManager.open();
                            dataManager.deleteSelectedWorkout(id);
                            dataManager.close();
                            loadWorkouts();
                        }
                    }
                })
                .show();
    }

    private void showRenameDialog(final int id) {
        dataManager.open();
        // Reads the stored row so the edit box starts with the current title.
        ModelDailyExercise workout = dataManager.getDailyExerciseById(id);
        dataManager.close();
        final EditText edt_title = new EditText(this);
        edt_title.setText(workout.title);
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle(getResources().getString(R.string.rename))
                .setView(edt_title)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String title = readTitle(edt_title);
                        if (title == null) {
                            return;
                        }
                        // The title is trimmed by readTitle before it is stored, and the list is
                        // reloaded after the update.
                        dataManager.open();
                        dataManager.updateTitle(id, title);
                        dataManager.close();
                        loadWorkouts();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .show();
    }
}
