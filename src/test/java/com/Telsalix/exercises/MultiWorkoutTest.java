/*
 * Tests the category exercise list and its player, using SEND_POS 3 for the abs category and 4 for
 * the arm category. The list cases cover titles, counts and the detail dialog, and a reorder mode
 * switched by menuSwap, in which drag moves are saved only through the Save button. The player
 * cases run the arm workout from the ready countdown to the result screen and check the extras and
 * the missing daily history. They also check the static activity_time counter across pause, stop,
 * restart, skip and an opened dialog.
 */
package com.Telsalix.exercises;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.Telsalix.exercises.adapter.AdapterMultiWorkoutList;
import com.Telsalix.exercises.data.DataManager;
import com.Telsalix.exercises.draghelper.SimpleItemTouchHelperMultiCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MultiWorkoutTest extends AppTest {

    /**
     * SEND_POS 3 opens the abs list, whose rows the database keeps under main category 1, the id
     * used in the queries below.
     */
    static ActivityMultiWorkoutList list(int sendPos) {
        return Robolectric.buildActivity(ActivityMultiWorkoutList.class, new Intent().putExtra(Utils.SEND_POS, sendPos)).setup().get();
    }

    static String title(RecyclerView recyclerView, int position) {
        return ((TextView) row(recyclerView, position).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void categoryListShowsItsExercisesAndDialog() {
        ActivityMultiWorkoutList abs = list(3);
        assertEquals("Abs Workout", abs.getTitle().toString());
        // The header count matches the four abs rows, from Crunches to Leg Raises.
        assertEquals("4", ((TextView) abs.findViewById(R.id.tvTotalExercise)).getText().toString());
        RecyclerView recWorkoutList = abs.findViewById(R.id.recWorkoutList);
        assertEquals("Crunches", title(recWorkoutList, 0));
        assertEquals("Leg Raises", title(recWorkoutList, 3));

        clickRow(recWorkoutList, 1);
        assertEquals("Plank", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());

        abs.findViewById(R.id.btnStart).performClick();
        Intent start = nextStarted(abs);
        assertEquals(ActivityMultiWorkoutDetail.class.getName(), start.getComponent().getClassName());
        assertEquals(3, start.getIntExtra(Utils.SEND_POS, 0));
    }

    @Test
    public void reorderModeSavesTheNewOrderForListAndPlayer() {
        ActivityMultiWorkoutList abs = list(3);
        RecyclerView recWorkoutList = abs.findViewById(R.id.recWorkoutList);
        // menuSwap switches reorder mode on, which shows the Save button and each row's drag
        // handle and label.
        abs.onOptionsItemSelected(new RoboMenuItem(R.id.menuSwap));
        assertEquals(View.VISIBLE, abs.findViewById(R.id.btnSave).getVisibility());
        assertEquals(View.VISIBLE, row(recWorkoutList, 0).findViewById(R.id.imgSwap).getVisibility());
        assertEquals(View.VISIBLE, row(recWorkoutList, 0).findViewById(R.id.tvDrag).getVisibility());

        // a drag moves the first exercise below the second
        ((AdapterMultiWorkoutList) recWorkoutList.getAdapter()).onItemMove(0, 1);
        // Save stores the moved order and brings the Start button back.
        abs.findViewById(R.id.btnSave).performClick();
        assertEquals(View.VISIBLE, abs.findViewById(R.id.btnStart).getVisibility());

        DataManager db = db();
        // After the save, exercise 2 is stored first with its own duration "0:30", and exercise 1
        // second.
        assertEquals(2, db.getAllExerciseByMainCat(1).get(0).exercise_id);
        assertEquals("0:30", db.getAllExerciseByMainCat(1).get(0).duration);
        assertEquals(1, db.getAllExerciseByMainCat(1).get(1).exercise_id);
        db.close();
        // A new list and a new player both read the saved order, so Plank comes first in each.
        assertEquals("Plank", title(list(3).findViewById(R.id.recWorkoutList), 0));
        ActivityMultiWorkoutDetail player = Robolectric.buildActivity(ActivityMultiWorkoutDetail.class, new Intent().putExtra(Utils.SEND_POS, 3)).setup().get();
        assertEquals("Plank", ((TextView) player.findViewById(R.id.tv_ready_exercise)).getText().toString());
    }

    @Test
    public void leavingReorderModeWithoutSaveKeepsTheSavedOrder() {
        ActivityMultiWorkoutList abs = list(3);
        RecyclerView recWorkoutList = abs.findViewById(R.id.recWorkoutList);
        SimpleItemTouchHelperMultiCallback callback = new SimpleItemTouchHelperMultiCallback((AdapterMultiWorkoutList) recWorkoutList.getAdapter());
        RecyclerView.ViewHolder holder = recWorkoutList.findViewHolderForAdapterPosition(0);
        // Outside reorder mode the callback allows no movement, so its flags are 0.
        assertEquals(0, callback.getMovementFlags(recWorkoutList, holder));

        abs.onOptionsItemSelected(new RoboMenuItem(R.id.menuSwap));
        // In reorder mode it allows dragging up and down but no swiping.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0), callback.getMovementFlags(recWorkoutList, holder));
        ((AdapterMultiWorkoutList) recWorkoutList.getAdapter()).onItemMove(0, 1);
        // Switching the mode off without saving puts the saved order back and hides Save.
        abs.onOptionsItemSelected(new RoboMenuItem(R.id.menuSwap));
        assertEquals("Crunches", title(recWorkoutList, 0));
        assertEquals(View.GONE, abs.findViewById(R.id.btnSave).getVisibility());
    }

    @Test
    public void categoryPlayerRunsToTheResultInItsTheme() {
        ActivityMultiWorkoutDetail player = Robolectric.buildActivity(ActivityMultiWorkoutDetail.class, new Intent().putExtra(Utils.SEND_POS, 4)).setup().get();
        View screen = player.getWindow().getDecorView();
        assertEquals("Arm Workout", WorkoutDetailTest.text(screen, R.id.tvTitles));
        assertEquals("Tricep Dips", WorkoutDetailTest.text(screen, R.id.tv_ready_exercise));
        // After 16 seconds the ready countdown has ended, and the first exercise counts
        // repetitions, so it moves on only through Done.
        WorkoutDetailTest.wait(16);
        assertEquals("Perform x12", WorkoutDetailTest.text(screen, R.id.tv_type));
        screen.findViewById(R.id.btn_done).performClick();
        assertEquals("2/3 Arm Circles", WorkoutDetailTest.text(screen, R.id.tv_skip_name));
        WorkoutDetailTest.wait(31);
        // The second exercise is timed, and its progress bar has a maximum of 30.
        assertEquals(30, player.horizontal_progress.getMax());
        WorkoutDetailTest.wait(31);
        WorkoutDetailTest.wait(31);
        screen.findViewById(R.id.btn_done).performClick();

        Intent result = nextStarted(player);
        assertEquals(ActivityResult.class.getName(), result.getComponent().getClassName());
        // The result screen gets the number of exercises, three here, together with the category
        // flag and position.
        assertEquals(3, result.getIntExtra("size", 0));
        assertTrue(result.getBooleanExtra(Utils.FROM_MULTI, false));
        assertEquals(4, result.getIntExtra(Utils.SEND_POS, 0));
        // the category player keeps no daily history
        DataManager db = db();
        // The category player records no history entries for today.
        assertEquals(0, db.getAllHistory(WorkoutListTest.today()).size());
        db.close();
    }

    @Test
    public void anEmptyCategoryEntersAndLeavesReorderMode() {
        // The database is opened and closed through the manager before the raw delete, so the
        // delete acts on the database the manager later reads.
        db().close();
        RuntimeEnvironment.getApplication().openOrCreateDatabase("workoutnewdb", 0, null).execSQL("DELETE FROM tbl_exercise WHERE main_cat_id=1");
        ActivityMultiWorkoutList abs = list(3);
        abs.onOptionsItemSelected(new RoboMenuItem(R.id.menuSwap));
        // Saving, leaving and entering reorder mode with an empty category must not throw, and the
        // screen has to end with Start visible.
        abs.findViewById(R.id.btnSave).performClick();
        abs.onOptionsItemSelected(new RoboMenuItem(R.id.menuSwap));
        abs.onOptionsItemSelected(new RoboMenuItem(R.id.menuSwap));
        assertEquals(View.VISIBLE, abs.findViewById(R.id.btnStart).getVisibility());
    }

    @Test
    public void leavingTheCategoryReadyCountdownResumesItAndTheDurationCountsOnce() {
        // Seeded with a large value, so the check after the skip shows that the counter was reset
        // and not added to.
        ActivityMultiWorkoutDetail.activity_time = 600000;
        ActivityController<ActivityMultiWorkoutDetail> controller = Robolectric.buildActivity(ActivityMultiWorkoutDetail.class, new Intent().putExtra(Utils.SEND_POS, 4)).setup();
        View screen = controller.get().getWindow().getDecorView();
        WorkoutDetailTest.wait(5);
        controller.pause().stop();
        WorkoutDetailTest.wait(5);
        // The countdown is not expected to be restarted, yet after 5 + 3 running seconds the ready
        // panel is still showing.
        controller.restart().resume();
        WorkoutDetailTest.wait(3);
        assertTrue(WorkoutDetailTest.shown(screen, R.id.layout_ready));

        screen.findViewById(R.id.btn_ready_skip).performClick();
        assertTrue(ActivityMultiWorkoutDetail.activity_time < 1000);
        screen.findViewById(R.id.btn_detail).performClick();
        screen.findViewById(R.id.btn_dialog_close).performClick();
        WorkoutDetailTest.wait(10);
        // Ten seconds with an opened and closed detail dialog must add at most about 11 seconds,
        // so the dialog must not count time twice.
        assertTrue(ActivityMultiWorkoutDetail.activity_time <= 11000);

        controller.get().onBackPressed();
        // Back press finishes the player.
        assertTrue(controller.get().isFinishing());
    }
}
