/*
 * Serves as the Robolectric base class for all the app's UI tests and gives each case the same
 * starting state. Before every test it clears the DataManager singleton through reflection, so the
 * next getInstance call builds a new manager. It also resets the static speech engine and the
 * shuffle flag, and it gives MediaPlayer a fixed duration for any data source. The helpers open
 * the database, remove the next started intent from the queue, and lay out a RecyclerView so that
 * a row can be read or clicked.
 */
package com.Telsalix.exercises;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Telsalix.exercises.data.DataManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import static org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

/** Shared set-up: each test gets a fresh copy of the asset database and silent media. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetApp() throws Exception {
        // managerObj is a private static field, so it is set with a null receiver; a null value
        // makes getInstance create a new manager.
        Field field = DataManager.class.getDeclaredField("managerObj");
        field.setAccessible(true);
        field.set(null, null);
        // These statics would otherwise keep whatever an earlier test in the same run left in
        // them.
        ActivityHome.tts = null;
        ActivityMultiWorkoutList.isShuffle = false;
        // Robolectric's MediaPlayer needs to know each data source
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(100, 0));
    }

    /**
     * Returns the manager already opened; callers close it when they finish.
     */
    DataManager db() {
        DataManager manager = DataManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        manager.open();
        return manager;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next launch,
     * or null when nothing more has been started.
     */
    static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Lays the list out and clicks its row at position. */
    static void clickRow(RecyclerView recyclerView, int position) {
        View row = row(recyclerView, position);
        row.performClick();
        // Runs the tasks posted by the click, such as dialogs or launches, so the caller can check
        // their effects right away.
        ShadowLooper.idleMainLooper();
    }

    static View row(RecyclerView recyclerView, int position) {
        // A 20000-pixel height is tall enough to lay out every row of these short lists; a row
        // that was not laid out has no view holder, and the next line would then throw.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 20000);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }
}
