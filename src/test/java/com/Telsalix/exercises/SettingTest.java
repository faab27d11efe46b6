/*
 * Robolectric tests of the settings screen. Saved times must reach the workout player, and
 * clearing history must undo a recorded day on the calendar. The sound and feedback entries must
 * open their dialog and mail intent. A time that is zero or not a number must be refused without
 * anything being stored. Screens and dialogs are driven through helpers from the other test
 * classes.
 */
package com.Telsalix.exercises;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SettingTest extends AppTest {

    static ActivitySetting setting() {
        return Robolectric.buildActivity(ActivitySetting.class).setup().get();
    }

    @Test
    public void timesReachThePlayerAndClearingHistoryUndoesTheDay() {
        ActivitySetting setting = setting();
        View screen = setting.getWindow().getDecorView();
        // A 15 s count-down and a 30 s rest are shown before anything is saved.
        assertEquals("15", WorkoutDetailTest.text(screen, R.id.edt_count_down));
        assertEquals("30", WorkoutDetailTest.text(screen, R.id.edt_rest_time));
        ResultTest.enter(screen, R.id.edt_count_down, "5");
        ResultTest.enter(screen, R.id.edt_rest_time, "10");
        screen.findViewById(R.id.btnSave).performClick();

        // With a 5 s count-down the ready layout still shows after 4 s. After the skip, the
        // progress bar's max of 10 matches the saved rest time.
        ActivityWorkoutDetail player = WorkoutDetailTest.player(0);
        View playerScreen = player.getWindow().getDecorView();
        WorkoutDetailTest.wait(4);
        assertTrue(WorkoutDetailTest.shown(playerScreen, R.id.layout_ready));
        WorkoutDetailTest.wait(2);
        playerScreen.findViewById(R.id.img_skip_horizontal).performClick();
        assertEquals(10, player.progressBar.getMax());

        // Records 10 through the calendar helper, then clears history by pressing the confirm
        // dialog's positive button; the calendar then reads Not done.
        CalenderTest.recordDaily(10);
        screen.findViewById(R.id.tv_clear_history).performClick();
        CustomWorkoutTest.press(CustomWorkoutTest.latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Not done", WorkoutDetailTest.text(CalenderTest.calender().getWindow().getDecorView(), R.id.tv_done));

        screen.findViewById(R.id.tv_sound_option).performClick();
        assertEquals(setting.getString(R.string.sound_opt), shadowOfTitle());
        screen.findViewById(R.id.tv_feedback).performClick();
        // Feedback starts a chooser, and the mail intent sits in its EXTRA_INTENT.
        Intent feedback = (Intent) nextStarted(setting).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("Home Workout Feedback", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    static String shadowOfTitle() {
        return org.robolectric.Shadows.shadowOf(CustomWorkoutTest.latestDialog()).getTitle().toString();
    }

    @Test
    public void aTimeThatIsNotAPositiveNumberIsRefused() {
        View screen = setting().getWindow().getDecorView();
        // Zero is refused, and so is 20 paired with a rest time of ten. The 20 is not stored
        // either, so the count-down stays 15.
        ResultTest.enter(screen, R.id.edt_count_down, "0");
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter a number above 0", ShadowToast.getTextOfLatestToast());
        ResultTest.enter(screen, R.id.edt_count_down, "20");
        ResultTest.enter(screen, R.id.edt_rest_time, "ten");
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(15, screen.getContext().getSharedPreferences(Utils.MY_PREF, Context.MODE_PRIVATE).getInt(Utils.COUNT_DOWN_TIME, 15));
    }
}
