/*
 * Robolectric tests of the result screen shown after a workout. Each test builds ActivityResult
 * from an intent carrying a duration, an exercise count, a from-category flag and a list position,
 * then drives the screen's BMI calculator and buttons. The tests check weight and height in three
 * places: the band text and seek bar, the gauge, and the values saved to shared preferences. Unit
 * buttons convert what is already typed, and each button's started intent is read back through
 * nextStarted; SettingTest also uses enter.
 */
package com.Telsalix.exercises;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.Telsalix.exercises.SpeedView.SpeedView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ResultTest extends AppTest {

    /**
     * Setup creates, starts and resumes the activity before it is returned. 125000 ms is 2 min 5
     * s, shown as 02:05, and position 4 is sent only with fromMulti so the category test can see
     * it carried back.
     */
    static ActivityResult result(boolean fromMulti) {
        Intent intent = new Intent().putExtra("duration", 125000L).putExtra("size", 12)
                .putExtra(Utils.FROM_MULTI, fromMulti).putExtra(Utils.SEND_POS, fromMulti ? 4 : 1);
        return Robolectric.buildActivity(ActivityResult.class, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the id names something other than an EditText.
     */
    static void enter(View screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /** Enters a weight in kg and a height in cm on a BMI calculator screen and calculates. */
    static void calculate(View screen, String kg, String cm) {
        // Units are picked before typing because a unit switch converts the field contents, as
        // unitSwitchesConvertTheEnteredValues shows, and would overwrite values typed first.
        screen.findViewById(R.id.btn_kg).performClick();
        screen.findViewById(R.id.btn_cm).performClick();
        enter(screen, R.id.edt_kg, kg);
        enter(screen, R.id.edt_cm, cm);
        screen.findViewById(R.id.btn_cal_bmi).performClick();
        // Runs main-thread work posted up to 2 seconds ahead, such as the gauge moving to its new
        // value, before the caller asserts.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void resultShowsTheWorkoutAndCalculatesTheBmi() {
        ActivityResult result = result(false);
        View screen = result.getWindow().getDecorView();
        assertEquals("12", WorkoutDetailTest.text(screen, R.id.tv_exercise));
        assertEquals("02:05", WorkoutDetailTest.text(screen, R.id.tv_duration));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        SpeedView speedView = screen.findViewById(R.id.speedView);
        // Before any calculation the gauge stands at 50, the same value the kg field starts with.
        assertEquals(50f, speedView.getSpeed(), 0.01);
        assertEquals("Healthy weight", WorkoutDetailTest.text(screen, R.id.tv_bmi_type));

        // 100 kg at 170 cm gives 100 / 1.7² = 100 / 2.89 ≈ 34.6, so the band is Obese, the seek
        // bar shows 34 and the gauge follows the weight to 100. The height is stored in metres as
        // 1.7.
        calculate(screen, "100", "170");
        SharedPreferences preferences = result.getSharedPreferences(Utils.MY_PREF, Context.MODE_PRIVATE);
        assertEquals(100f, preferences.getFloat(Utils.KG, 0), 0.01);
        assertEquals(1.7f, preferences.getFloat(Utils.METER, 0), 0.001);
        assertEquals("Obese", WorkoutDetailTest.text(screen, R.id.tv_bmi_type));
        assertEquals(34, ((SeekBar) screen.findViewById(R.id.seekBar_bmi)).getProgress());
        assertEquals(100f, speedView.getSpeed(), 0.01);
        assertEquals("100.0", speedView.getSpeedText());

        // Each click starts one activity, and nextStarted is read right after it so the intents
        // match in order.
        screen.findViewById(R.id.btn_play_again).performClick();
        assertEquals(ActivityWorkoutDetail.class.getName(), nextStarted(result).getComponent().getClassName());
        screen.findViewById(R.id.btn_home).performClick();
        assertEquals(ActivityHome.class.getName(), nextStarted(result).getComponent().getClassName());
        screen.findViewById(R.id.btn_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(result).getAction());
    }

    @Test
    public void playAgainAfterACategoryReturnsToItsList() {
        ActivityResult result = result(true);
        result.findViewById(R.id.btn_play_again).performClick();
        Intent again = nextStarted(result);
        assertEquals(ActivityMultiWorkoutList.class.getName(), again.getComponent().getClassName());
        assertEquals(4, again.getIntExtra(Utils.SEND_POS, 0));
    }

    @Test
    public void bmiBandsFollowTheCalculatedValue() {
        View screen = result(false).getWindow().getDecorView();
        // With the same 2.89 divisor, 45 kg gives about 15.6, 65 kg about 22.5 and 80 kg about
        // 27.7, one value for each band below Obese.
        calculate(screen, "45", "170");
        assertEquals("Under weight", WorkoutDetailTest.text(screen, R.id.tv_bmi_type));
        calculate(screen, "65", "170");
        assertEquals("Healthy weight", WorkoutDetailTest.text(screen, R.id.tv_bmi_type));
        calculate(screen, "80", "170");
        assertEquals("Overweight", WorkoutDetailTest.text(screen, R.id.tv_bmi_type));
    }

    @Test
    public void unitSwitchesConvertTheEnteredValues() {
        View screen = result(false).getWindow().getDecorView();
        screen.findViewById(R.id.btn_kg).performClick();
        enter(screen, R.id.edt_kg, "100");
        // 100 kg shows as 220.5 lb, and switching back shows 100 again.
        screen.findViewById(R.id.btn_pound).performClick();
        assertEquals("220.5", WorkoutDetailTest.text(screen, R.id.edt_weight));
        screen.findViewById(R.id.btn_kg).performClick();
        assertEquals("100", WorkoutDetailTest.text(screen, R.id.edt_kg));

        screen.findViewById(R.id.btn_cm).performClick();
        enter(screen, R.id.edt_cm, "170");
        // 170 cm is about 66.9 in, shown as 5 ft 7 in. Whole feet and inches lose the fraction, so
        // switching back gives 170.17, not 170.
        screen.findViewById(R.id.btn_in).performClick();
        assertEquals("5", WorkoutDetailTest.text(screen, R.id.edt_feet));
        assertEquals("7", WorkoutDetailTest.text(screen, R.id.edt_in));
        screen.findViewById(R.id.btn_cm).performClick();
        assertEquals("170.17", WorkoutDetailTest.text(screen, R.id.edt_cm));
    }

    @Test
    public void impossibleHeightInFeetIsRefusedAndNotStored() {
        ActivityResult result = result(false);
        View screen = result.getWindow().getDecorView();
        // 13 ft, and then 5 ft 13 in, are each refused with a toast. Neither press stores a height
        // or starts an activity, so METER keeps its default.
        screen.findViewById(R.id.btn_in).performClick();
        enter(screen, R.id.edt_feet, "13");
        enter(screen, R.id.edt_in, "2");
        screen.findViewById(R.id.btn_cal_bmi).performClick();
        assertEquals("Please enter a valid height", ShadowToast.getTextOfLatestToast());
        enter(screen, R.id.edt_feet, "5");
        enter(screen, R.id.edt_in, "13");
        screen.findViewById(R.id.btn_cal_bmi).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(Utils.DEFAULT_METER, result.getSharedPreferences(Utils.MY_PREF, Context.MODE_PRIVATE).getFloat(Utils.METER, Utils.DEFAULT_METER), 0);
        assertNull(nextStarted(result));
    }

    @Test
    public void firstStartShowsKgAndEmptiedFieldsFallBackInsteadOfCrashing() {
        View screen = result(false).getWindow().getDecorView();
        // no unit chosen yet: the weight field is in kg, like the gauge
        assertTrue(WorkoutDetailTest.shown(screen, R.id.edt_kg));
        assertEquals("50.0", WorkoutDetailTest.text(screen, R.id.edt_kg));

        // An emptied field falls back to a value. Empty kg converts as 50 kg (50 × 2.205 = 110.25
        // lb), empty pounds gives 50 kg, and empty feet gives 152.4 cm, which is 60 inches.
        enter(screen, R.id.edt_kg, "");
        screen.findViewById(R.id.btn_pound).performClick();
        assertEquals("110.25", WorkoutDetailTest.text(screen, R.id.edt_weight));
        enter(screen, R.id.edt_weight, "");
        screen.findViewById(R.id.btn_kg).performClick();
        assertEquals("50", WorkoutDetailTest.text(screen, R.id.edt_kg));
        enter(screen, R.id.edt_feet, "");
        screen.findViewById(R.id.btn_cm).performClick();
        assertEquals(152.4f, Float.parseFloat(WorkoutDetailTest.text(screen, R.id.edt_cm)), 0.01);
        enter(screen, R.id.edt_cm, "");
        screen.findViewById(R.id.btn_in).performClick();

        // An empty weight goes through the calculate press without a crash, while an empty feet
        // field with 60 kg gives the height toast.
        enter(screen, R.id.edt_kg, "");
        screen.findViewById(R.id.btn_cal_bmi).performClick();
        enter(screen, R.id.edt_kg, "60");
        enter(screen, R.id.edt_feet, "");
        screen.findViewById(R.id.btn_cal_bmi).performClick();
        assertEquals("Please enter a valid height", ShadowToast.getTextOfLatestToast());
    }
}
