/*
 * Exercises the calendar screen and the history screen against the real asset database.
 * recordDaily writes today's history entries for the first count exercises, and the checks show
 * that ten entries count as done while nine do not. The calendar tests also cover the saved
 * reminder, the history and reminder links, and a BMI calculator that has to keep its units and
 * cope with emptied fields. The history test checks the per-row done marks and the dialog that
 * steps through the exercises.
 */
package com.Telsalix.exercises;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.Telsalix.exercises.SpeedView.SpeedView;

import com.Telsalix.exercises.data.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CalenderTest extends AppTest {

    /**
     * Uses the ids of the first count rows of getAllWorkoutList, so count must not exceed that
     * list's size; it opens and closes its own connection.
     */
    static void recordDaily(int count) {
        DataManager db = DataManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        db.open();
        for (int i = 0; i < count; i++) {
            db.insertHistory(WorkoutListTest.today(), String.valueOf(db.getAllWorkoutList().get(i).exercise_id));
        }
        db.close();
    }

    static ActivityCalender calender() {
        // setup() takes the screen through create, start and resume, so its views are filled
        // before the checks run.
        return Robolectric.buildActivity(ActivityCalender.class).setup().get();
    }

    @Test
    public void calenderShowsTheDayDoneAndOpensItsHistory() {
        // Ten entries for today are the case the screen shows as "Done" on a card in the primary
        // colour.
        recordDaily(10);
        DataManager db = db();
        // The reminder is stored before the screen is built, because the screen reads it when it
        // is created.
        db.insertReminder("07:30 AM", "Mon, Tue", true);
        db.close();
        ActivityCalender calender = calender();
        View screen = calender.getWindow().getDecorView();
        assertEquals(WorkoutListTest.today(), WorkoutDetailTest.text(screen, R.id.tv_date));
        assertEquals("Done", WorkoutDetailTest.text(screen, R.id.tv_done));
        assertEquals(ContextCompat.getColor(calender, R.color.colorPrimary), ((CardView) screen.findViewById(R.id.card_history)).getCardBackgroundColor().getDefaultColor());
        assertEquals("07:30 AM", WorkoutDetailTest.text(screen, R.id.tv_reminder));

        screen.findViewById(R.id.layout_history).performClick();
        Intent history = nextStarted(calender);
        assertEquals(ActivityHistory.class.getName(), history.getComponent().getClassName());
        // The history screen is told the day through the "date" extra, which here is today.
        assertEquals(WorkoutListTest.today(), history.getStringExtra("date"));
        screen.findViewById(R.id.img_add_reminder).performClick();
        assertEquals(ActivityReminder.class.getName(), nextStarted(calender).getComponent().getClassName());

        // Weight 80 and height 170 are expected to be classed as "Overweight".
        ResultTest.calculate(screen, "80", "170");
        assertEquals("Overweight", WorkoutDetailTest.text(screen, R.id.tv_bmi_type));
    }

    @Test
    public void fewerThanTenExercisesIsNotDone() {
        // One entry short of the ten used above, so the day is shown as not done.
        recordDaily(9);
        View screen = calender().getWindow().getDecorView();
        assertEquals("Not done", WorkoutDetailTest.text(screen, R.id.tv_done));
    }

    @Test
    public void aDateWithoutHistoryOnlyToasts() {
        ActivityCalender calender = calender();
        calender.findViewById(R.id.layout_history).performClick();
        assertEquals("No data for this date", ShadowToast.getTextOfLatestToast());
        // With no history for the day, the tap only shows a toast, so nothing is waiting in the
        // started-activity queue.
        assertEquals(null, nextStarted(calender));
    }

    /**
     * getCreatedFromResId reports the resource the drawable was loaded from, which lets the test
     * compare it with R.drawable ids.
     */
    static int drawableRes(View row, int id) {
        Drawable drawable = ((ImageView) row.findViewById(id)).getDrawable();
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void historyMarksTheDailyExercisesDoneThatDay() {
        recordDaily(2);
        ActivityHistory history = Robolectric.buildActivity(ActivityHistory.class, new Intent().putExtra("date", WorkoutListTest.today())).setup().get();
        RecyclerView rec_history = history.findViewById(R.id.rec_history);
        // Twelve rows for the day; the first two exercises were recorded, so they get the green
        // mark, and the third gets the red one.
        assertEquals(12, rec_history.getAdapter().getItemCount());
        assertEquals(R.drawable.ic_check_green, drawableRes(row(rec_history, 0), R.id.img_done));
        assertEquals(R.drawable.ic_check_green, drawableRes(row(rec_history, 1), R.id.img_done));
        assertEquals(R.drawable.ic_check_red, drawableRes(row(rec_history, 2), R.id.img_done));
        assertEquals("Squats", WorkoutDetailTest.text(row(rec_history, 2), R.id.tv_title));

        // The dialog opens on the tapped row, "Squats", and Next moves it to the following
        // exercise, whose counter reads 4.
        clickRow(rec_history, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Squats", WorkoutListTest.text(dialog, R.id.tv_title).getText().toString());
        dialog.findViewById(R.id.btn_next).performClick();
        assertEquals("Push-ups", WorkoutListTest.text(dialog, R.id.tv_title).getText().toString());
        assertEquals("4", WorkoutListTest.text(dialog, R.id.tv_current).getText().toString());
    }

    @Test
    public void calculatorKeepsItsUnitsAndSurvivesEmptiedFields() {
        View screen = calender().getWindow().getDecorView();
        assertTrue(WorkoutDetailTest.shown(screen, R.id.edt_kg));
        // The kg field is emptied before switching to pounds, and the switch is expected to fill
        // the weight with 110.25 instead of failing on the empty text.
        ResultTest.enter(screen, R.id.edt_kg, "");
        screen.findViewById(R.id.btn_pound).performClick();
        assertEquals("110.25", WorkoutDetailTest.text(screen, R.id.edt_weight));
        ResultTest.enter(screen, R.id.edt_in, "");
        screen.findViewById(R.id.btn_cm).performClick();
        // Parsed as a float and compared within 0.01, because the inch-to-cm conversion is not
        // exact in floating point.
        assertEquals(152.4f, Float.parseFloat(WorkoutDetailTest.text(screen, R.id.edt_cm)), 0.01);
        ResultTest.enter(screen, R.id.edt_weight, "");
        ResultTest.enter(screen, R.id.edt_cm, "");
        // Calculating with both fields empty must not throw.
        screen.findViewById(R.id.btn_cal_bmi).performClick();

        // once pounds are chosen, the seek bar moves the gauge in pounds
        ResultTest.calculate(screen, "100", "170");
        screen.findViewById(R.id.btn_pound).performClick();
        screen.findViewById(R.id.btn_cal_bmi).performClick();
        ((android.widget.SeekBar) screen.findViewById(R.id.seekBar)).setProgress(80);
        // In pounds mode, seek-bar progress 80 is expected to put the gauge at 176.4.
        assertEquals(176.4f, ((SpeedView) screen.findViewById(R.id.speedView)).getSpeed(), 0.01);
    }
}
