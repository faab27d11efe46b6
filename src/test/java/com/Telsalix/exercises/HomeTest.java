/*
 * Checks that ActivityHome is the launcher activity and that it works as the app's entry point.
 * The tests expect nine cards and the routing of a tap by position to the daily list, the workout
 * list or the category list with its position. They also cover the calendar and settings menu
 * items and scrolling to the card named by an incoming SEND_POS extra. The first test also
 * confirms that opening the screen creates the shared speech engine.
 */
package com.Telsalix.exercises;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class HomeTest extends AppTest {

    @Test
    public void launcherListsTheNineCardsAndOpensTheirScreens() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.Telsalix.exercises");
        // The first activity that resolves for MAIN plus LAUNCHER in this package must be the home
        // screen.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        assertEquals(ActivityHome.class.getName(), launcher.activityInfo.name);

        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // AppTest resets the engine to null, so a non-null value here shows that onCreate built
        // it.
        assertNotNull(ActivityHome.tts);
        RecyclerView recHome = home.findViewById(R.id.recHome);
        assertEquals(9, recHome.getAdapter().getItemCount());
        assertEquals("Custom", ((TextView) AppTest.row(recHome, 0).findViewById(R.id.tvWorkout)).getText().toString());
        assertEquals("Chest", ((TextView) AppTest.row(recHome, 8).findViewById(R.id.tvWorkout)).getText().toString());

        clickRow(recHome, 0);
        assertEquals(ActivityDailyWorkoutsList.class.getName(), nextStarted(home).getComponent().getClassName());
        clickRow(recHome, 1);
        assertEquals(ActivityWorkoutList.class.getName(), nextStarted(home).getComponent().getClassName());
        // Position 4 goes to the category list, and the position travels as SEND_POS 4; the
        // default 0 in the check would reveal a missing extra.
        clickRow(recHome, 4);
        Intent arm = nextStarted(home);
        assertEquals(ActivityMultiWorkoutList.class.getName(), arm.getComponent().getClassName());
        assertEquals(4, arm.getIntExtra(Utils.SEND_POS, 0));

        // A RoboMenuItem with only an id is enough, because the handler reads only getItemId.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menuCalender));
        assertEquals(ActivityCalender.class.getName(), nextStarted(home).getComponent().getClassName());
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menuSetting));
        assertEquals(ActivitySetting.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void comingBackWithACardShowsThatCard() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, new Intent().putExtra(Utils.SEND_POS, 8)).setup().get();
        RecyclerView recHome = home.findViewById(R.id.recHome);
        // A 400-pixel viewport holds only a few rows, so a holder for row 8 and none for row 0
        // shows that the list scrolled to the last card.
        recHome.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        recHome.layout(0, 0, 1080, 400);
        assertNotNull(recHome.findViewHolderForAdapterPosition(8));
        assertNull(recHome.findViewHolderForAdapterPosition(0));
    }
}
