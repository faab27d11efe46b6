package com.Telsalix.exercises;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Telsalix.exercises.data.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkoutDetailTest extends AppTest {

    static ActivityWorkoutDetail player(int pos) {
        // "pos" is the index of the exercise the player starts at.
        return Robolectric.buildActivity(ActivityWorkoutDetail.class, new Intent().putExtra("pos", pos)).setup().get();
    }

    /**
     * Advances the main looper clock, running every task due within that time.
     */
    static void wait(int seconds) {
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static boolean shown(View screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void dailyPlayerRunsReadyExerciseRestAndRecordsHistory() {
        ActivityWorkoutDetail player = player(0);
        View screen = player.getWindow().getDecorView();
        assertEquals("Jumping Jacks", text(screen, R.id.tv_ready_exercise));
        // With the default 15 s countdown, the ready screen is still shown at 14 s and gone at 16
        // s.
        wait(14);
        assertTrue(shown(screen, R.id.layout_ready));
        wait(2);
        // the timed exercise "0:30" counts down
        assertTrue(!shown(screen, R.id.layout_ready));
        assertTrue(shown(screen, R.id.layout_horizontal_progress));
        // The time "0:30" is read as a 30 s max.
        assertEquals(30, player.horizontal_progress.getMax());
        wait(5);
        String paused = text(screen, R.id.tv_horizontal_progress);
        assertTrue(paused.endsWith("/00:30"));

        // pause, then play on from where it stopped
        screen.findViewById(R.id.img_pause_horizontal).performClick();
        assertTrue(shown(screen, R.id.btn_play));
        assertTrue(shown(screen, R.id.tv_play));
        wait(10);
        // While paused, the text stays unchanged for 10 s.
        assertEquals(paused, text(screen, R.id.tv_horizontal_progress));
        screen.findViewById(R.id.btn_play).performClick();
        wait(3);
        assertTrue(!paused.equals(text(screen, R.id.tv_horizontal_progress)));

        // skip records today's history, then the rest countdown leads to the rep exercise
        screen.findViewById(R.id.img_skip_horizontal).performClick();
        assertTrue(shown(screen, R.id.tv_take_rest));
        assertTrue(!shown(screen, R.id.tv_play));
        assertEquals("2/12 Crunches", text(screen, R.id.tv_skip_name));
        // The 30 s rest is over after 31 s.
        wait(31);
        assertTrue(shown(screen, R.id.layout_bottom_exercise));
        assertEquals("Perform x16", text(screen, R.id.tv_type));
        // A rep exercise has no timer and stays until Done is pressed.
        wait(60);
        assertTrue(shown(screen, R.id.layout_bottom_exercise));
        screen.findViewById(R.id.btn_done).performClick();
        assertEquals("3/12 Squats", text(screen, R.id.tv_skip_name));
        RecyclerView steps = screen.findViewById(R.id.recStepCount);
        assertEquals(12, steps.getAdapter().getItemCount());

        DataManager db = db();
        // There are two rows, one for the skipped exercise and one for the done exercise.
        assertEquals(2, db.getAllHistory(WorkoutListTest.today()).size());
        assertTrue(db.getAllHistoryExercise(WorkoutListTest.today()).contains("1"));
        db.close();

        // the detail panel pauses the rest
        wait(2);
        screen.findViewById(R.id.btn_detail).performClick();
        assertTrue(shown(screen, R.id.layout_dialog));
        assertEquals("Squats", text(screen, R.id.tv_dialog_title));
        // The rest is paused while the detail panel is open, so it is still shown after 60 s.
        wait(60);
        assertTrue(shown(screen, R.id.layout_skip));
        screen.findViewById(R.id.btn_dialog_close).performClick();
        assertTrue(!shown(screen, R.id.layout_dialog));
    }

    @Test
    public void soundOptionsDialogStoresBothSwitches() {
        ActivityWorkoutDetail player = player(0);
        player.findViewById(R.id.btn_speak).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((Switch) dialog.findViewById(R.id.switch_mute)).setChecked(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Turning the mute switch off stores isMute as false, and isSound is stored as true.
        assertTrue(!player.getSharedPreferences(Utils.MY_PREF, Context.MODE_PRIVATE).getBoolean(Utils.isMute, true));
        assertTrue(player.getSharedPreferences(Utils.MY_PREF, Context.MODE_PRIVATE).getBoolean(Utils.isSound, false));
    }

    @Test
    public void durationsInEachFormAreRead() {
        // The durations of exercises 4 and 11 are written in different forms and read as 30 s and
        // 20 s.
        ActivityWorkoutDetail player = player(4);
        player.findViewById(R.id.btn_ready_skip).performClick();
        assertEquals(30, player.horizontal_progress.getMax());
        player = player(11);
        player.findViewById(R.id.btn_ready_skip).performClick();
        assertEquals(20, player.horizontal_progress.getMax());
    }

    @Test
    public void lastExerciseOpensTheResultAndNotifies() {
        ActivityWorkoutDetail player = player(11);
        // This is 16 s for the ready screen plus 21 s for the 20 s exercise. The last exercise
        // starts the result with size 12 and at least 20000 ms, and posts one notification.
        wait(16);
        wait(21);
        Intent result = nextStarted(player);
        assertEquals(ActivityResult.class.getName(), result.getComponent().getClassName());
        assertEquals(12, result.getIntExtra("size", 0));
        assertTrue(result.getLongExtra("duration", 0) >= 20000);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        RecyclerView steps = player.findViewById(R.id.recStepCount);
        assertEquals(12, steps.getAdapter().getItemCount());
    }

    @Test
    public void leavingTheReadyCountdownResumesItAndTheDurationCountsOnce() {
        // activity_time is static and outlives a test. Setting it to 600000 shows that the skip
        // below resets it.
        ActivityWorkoutDetail.activity_time = 600000;
        ActivityController<ActivityWorkoutDetail> controller = Robolectric.buildActivity(ActivityWorkoutDetail.class, new Intent()).setup();
        View screen = controller.get().getWindow().getDecorView();
        wait(5);
        // 5 + 5 + 3 = 13 s stays under the 15 s countdown, so the ready screen must still be up
        // after the restart.
        controller.pause().stop();
        wait(5);
        controller.restart().resume();
        wait(3);
        assertTrue(shown(screen, R.id.layout_ready));

        // skipping the ready screen starts this workout's duration afresh
        screen.findViewById(R.id.btn_ready_skip).performClick();
        assertTrue(ActivityWorkoutDetail.activity_time < 1000);
        screen.findViewById(R.id.btn_detail).performClick();
        screen.findViewById(R.id.btn_dialog_close).performClick();
        wait(10);
        // Opening and closing the detail panel must not count time twice: 10 s gives at most 11000
        // ms.
        assertTrue(ActivityWorkoutDetail.activity_time <= 11000);

        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }
}
