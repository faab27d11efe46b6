/*
 * Robolectric tests of the daily workout list. History rows inserted for today set the progress
 * shown, and the rows and exercise dialog show each exercise. Start opens the player at the first
 * exercise not done today, or at the first exercise once all are done.
 */
package com.Telsalix.exercises;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Telsalix.exercises.data.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

public class WorkoutListTest extends AppTest {

    /**
     * Today's date in Utils.DATE_FORMAT, used as the history key for the inserted rows.
     */
    static String today() {
        return new SimpleDateFormat(Utils.DATE_FORMAT).format(new Date());
    }

    static TextView text(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void dailyListShowsProgressAndItsExerciseDialog() {
        DataManager db = db();
        // Three of the twelve exercises are recorded, so 3 / 12 = 25 %. Start is expected at
        // position 3, so these ids belong to rows 0 to 2.
        db.insertHistory(today(), "20");
        db.insertHistory(today(), "1");
        db.insertHistory(today(), "11");
        db.close();

        ActivityWorkoutList list = Robolectric.buildActivity(ActivityWorkoutList.class).setup().get();
        assertEquals("25 %", ((TextView) list.findViewById(R.id.tvProgress)).getText().toString());
        assertEquals(25, ((ProgressBar) list.findViewById(R.id.progressComplete)).getProgress());
        RecyclerView recWorkoutList = list.findViewById(R.id.recWorkoutList);
        assertEquals(12, recWorkoutList.getAdapter().getItemCount());
        assertEquals("Jumping Jacks", ((TextView) row(recWorkoutList, 0).findViewById(R.id.tvTitle)).getText().toString());
        // Durations are shown as minutes:seconds, so 30 s reads 0:30.
        assertEquals("0:30", ((TextView) row(recWorkoutList, 0).findViewById(R.id.tvTime)).getText().toString());

        // Opening the last row shows 12 of 12. Next stays at 12 there, while previous moves to row
        // 11.
        clickRow(recWorkoutList, 11);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Cobra Stretch", text(dialog, R.id.tv_title).getText().toString());
        assertEquals("12", text(dialog, R.id.tv_current).getText().toString());
        assertEquals("/12", text(dialog, R.id.tv_total).getText().toString());
        dialog.findViewById(R.id.btn_next).performClick();
        assertEquals("12", text(dialog, R.id.tv_current).getText().toString());
        dialog.findViewById(R.id.btn_prev).performClick();
        assertEquals("High Knees", text(dialog, R.id.tv_title).getText().toString());
        assertEquals("11", text(dialog, R.id.tv_current).getText().toString());

        // Start goes on at the first exercise not done today
        ((Button) list.findViewById(R.id.btnStart)).performClick();
        Intent start = nextStarted(list);
        assertEquals(ActivityWorkoutDetail.class.getName(), start.getComponent().getClassName());
        assertEquals(3, start.getIntExtra("pos", -1));
    }

    @Test
    public void startBeginsAgainOnceEveryExerciseIsDone() {
        DataManager db = db();
        // Records every exercise in the list for today, so progress reads 100 % and Start goes
        // back to position 0.
        for (int i = 0; i < db.getAllWorkoutList().size(); i++) {
            db.insertHistory(today(), String.valueOf(db.getAllWorkoutList().get(i).exercise_id));
        }
        db.close();
        ActivityWorkoutList list = Robolectric.buildActivity(ActivityWorkoutList.class).setup().get();
        assertEquals("100 %", ((TextView) list.findViewById(R.id.tvProgress)).getText().toString());
        list.findViewById(R.id.btnStart).performClick();
        assertEquals(0, nextStarted(list).getIntExtra("pos", -1));
    }
}
