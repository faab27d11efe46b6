/*
 * Tests the custom daily workouts from beginning to end. A workout is created through the add
 * dialog, and its exercises are chosen on the category pages of ActivitySelectExercise. A rest
 * duration is stored for each pair of exercise id and workout id, but only while the exercise is
 * checked. The cases also cover renaming and deleting a workout through its overflow dialog.
 * Checks read the static ActivitySelectExercise.selectedIdslist and the database directly, so the
 * tests depend on the order of clicks and on workout ids starting at 1 for each test.
 */
package com.Telsalix.exercises;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Telsalix.exercises.data.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomWorkoutTest extends AppTest {

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * The looper is idled after the click so that work the button listener posts has run before
     * the caller checks its results.
     */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the intent launched by the dialog's positive button, or null when the title is
     * refused and nothing is started.
     */
    static Intent addWorkout(ActivityDailyWorkoutsList list, String title) {
        list.findViewById(R.id.btnAdd).performClick();
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.edt_title)).setText(title);
        ((EditText) dialog.findViewById(R.id.edt_desc)).setText("Ten minutes");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        return nextStarted(list);
    }

    static ActivitySelectExercise select(Intent intent) {
        return Robolectric.buildActivity(ActivitySelectExercise.class, intent).setup().get();
    }

    /** The exercise list of the category page at position, after the pager has laid it out. */
    static RecyclerView page(ActivitySelectExercise select, int position) {
        ViewPager viewPager = select.findViewById(R.id.viewPager);
        // The page is jumped to without animation, then the pager is laid out so the page's
        // RecyclerView exists.
        viewPager.setCurrentItem(position, false);
        viewPager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        viewPager.layout(0, 0, 1080, 1920);
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            // The pages sit side by side, one screen width apart, so page 5 has its left edge at 5
            // × 1080 = 5400; a page that was not laid out ends in the AssertionError below.
            if (viewPager.getChildAt(i) instanceof RecyclerView && viewPager.getChildAt(i).getLeft() == position * 1080) {
                return (RecyclerView) viewPager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + position);
    }

    /**
     * Dereferences the lookup result directly, so the tests rely on getRestByExercise returning an
     * object whose duration is null once the pair has been removed.
     */
    static String rest(int exerciseId, int workoutId) {
        DataManager db = DataManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        db.open();
        String duration = db.getRestByExercise(exerciseId, workoutId).duration;
        db.close();
        return duration;
    }

    @Test
    public void customWorkoutIsCreatedFilledRenamedAndDeleted() {
        // The controller is kept so the list can be paused and resumed later, and the resume
        // reloads its rows.
        ActivityController<ActivityDailyWorkoutsList> controller = Robolectric.buildActivity(ActivityDailyWorkoutsList.class).setup();
        ActivityDailyWorkoutsList list = controller.get();
        Intent choose = addWorkout(list, "Morning");
        assertEquals(ActivitySelectExercise.class.getName(), choose.getComponent().getClassName());

        ActivitySelectExercise select = select(choose);
        assertEquals("Morning", select.getTitle().toString());
        assertEquals("Abs", ((ViewPager) select.findViewById(R.id.viewPager)).getAdapter().getPageTitle(0));
        // Exercise 1 is checked first and Push-ups, id 17, second, so the static id list holds
        // them in click order.
        row(page(select, 0), 0).findViewById(R.id.checkExercise).performClick();
        View pushUps = row(page(select, 5), 0);
        assertEquals("Push-ups", WorkoutDetailTest.text(pushUps, R.id.tv_name));
        pushUps.findViewById(R.id.checkExercise).performClick();
        pushUps.findViewById(R.id.btnAddRest).performClick();
        assertEquals(Arrays.asList(1, 17), ActivitySelectExercise.selectedIdslist);
        // Exercise 1 keeps the stored duration "30", while Push-ups, after one add-rest step, is
        // expected to be stored as "35".
        assertEquals("30", rest(1, 1));
        assertEquals("35", rest(17, 1));

        // Tapping the row itself, not its checkbox, opens the exercise's detail dialog.
        row(page(select, 5), 0).performClick();
        assertEquals("Push-ups", ((TextView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());

        // Pause and resume make the list reload, and it then shows the count of two and the
        // initial "M" of "Morning".
        controller.pause().resume();
        RecyclerView workouts = list.findViewById(R.id.rec_daily_workouts);
        assertEquals("2 Exercise", WorkoutDetailTest.text(row(workouts, 0), R.id.tv_exercise_counts));
        assertEquals("M", WorkoutDetailTest.text(row(workouts, 0), R.id.tv_no));

        row(workouts, 0).findViewById(R.id.more_opt).performClick();
        // Item 0 of the overflow dialog renames the workout, and item 1 below deletes it.
        shadowOf(latestDialog()).clickOnItem(0);
        AlertDialog rename = latestDialog();
        ((EditText) shadowOf(rename).getView()).setText("Evening");
        press(rename, AlertDialog.BUTTON_POSITIVE);
        // The shown title joins a numbered label with the new name.
        assertEquals("Workout1 : Evening", WorkoutDetailTest.text(row(workouts, 0), R.id.tv_title));

        row(workouts, 0).findViewById(R.id.more_opt).performClick();
        shadowOf(latestDialog()).clickOnItem(1);
        assertEquals(0, workouts.getAdapter().getItemCount());
        // Deleting workout 1 is expected to remove its stored durations as well.
        assertNull(rest(17, 1));
    }

    @Test
    public void emptyTitleIsRefused() {
        ActivityDailyWorkoutsList list = Robolectric.buildActivity(ActivityDailyWorkoutsList.class).setup().get();
        // A title of only spaces is refused: nothing is started, a toast appears, and no workout
        // row is added.
        assertNull(addWorkout(list, "  "));
        assertEquals("Please enter a title", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rec_daily_workouts)).getAdapter().getItemCount());
    }

    @Test
    public void uncheckingRemovesTheIdAndItsDuration() {
        ActivityDailyWorkoutsList list = Robolectric.buildActivity(ActivityDailyWorkoutsList.class).setup().get();
        ActivitySelectExercise select = select(addWorkout(list, "Abs"));
        View crunches = row(page(select, 0), 0);
        crunches.findViewById(R.id.checkExercise).performClick();
        row(page(select, 0), 1).findViewById(R.id.checkExercise).performClick();
        // A second click on Crunches unchecks it, which drops id 1 from the list and its stored
        // duration; the saved exercise column becomes "[2]".
        crunches.findViewById(R.id.checkExercise).performClick();
        assertEquals(Arrays.asList(2), ActivitySelectExercise.selectedIdslist);
        assertNull(rest(1, 1));
        DataManager db = db();
        assertEquals("[2]", db.getDailyExerciseById(1).exercise);
        db.close();

        // the saved list is loaded again when the workout is opened
        select = select(new Intent().putExtra(Utils.SELECT_EDT_ID, 1));
        // Opening the existing workout with SELECT_EDT_ID 1 loads "[2]" back into the static list.
        assertEquals(Arrays.asList(2), ActivitySelectExercise.selectedIdslist);
    }

    @Test
    public void restStepsAreStoredOnlyForChosenExercises() {
        ActivityDailyWorkoutsList list = Robolectric.buildActivity(ActivityDailyWorkoutsList.class).setup().get();
        ActivitySelectExercise select = select(addWorkout(list, "Legs"));
        View squats = row(page(select, 3), 0);
        // Add-rest before checking only changes the shown value; nothing is stored until the
        // exercise is checked.
        squats.findViewById(R.id.btnAddRest).performClick();
        assertEquals("35", WorkoutDetailTest.text(squats, R.id.tv_duration));
        assertNull(rest(11, 1));

        squats.findViewById(R.id.checkExercise).performClick();
        assertEquals("35", rest(11, 1));
        for (int i = 0; i < 7; i++) {
            squats.findViewById(R.id.btnRemoveRest).performClick();
        }
        // Seven removal steps are expected to stop at "5" and not count down to zero or below.
        assertEquals("5", rest(11, 1));
    }

    @Test
    public void deletingAWorkoutKeepsTheDurationsOfTheOthers() {
        ActivityDailyWorkoutsList list = Robolectric.buildActivity(ActivityDailyWorkoutsList.class).setup().get();
        select(addWorkout(list, "First"));
        ActivitySelectExercise second = select(addWorkout(list, "Second"));
        row(page(second, 0), 0).findViewById(R.id.checkExercise).performClick();
        DataManager db = db();
        // Removing workout 1 must leave workout 2's duration for exercise 1 in place; the static
        // list still holds id 1 from the second workout's selection.
        db.deleteSelectedWorkout(1);
        db.close();
        assertEquals("30", rest(1, 2));
        assertTrue(ActivitySelectExercise.selectedIdslist.contains(1));
    }
}
