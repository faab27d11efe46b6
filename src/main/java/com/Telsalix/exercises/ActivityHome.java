/*
 * Builds the app's start screen: a vertical list of workout cards, plus an options menu that opens
 * the calendar or the settings. Tapping a card comes back through onRecItemClick, which picks the
 * next screen from the card's position alone and passes nothing else to it. The TextToSpeech
 * engine is held in a static field, so every instance of this screen shares one engine, and the
 * engine is built only when that field is null. An incoming SEND_POS extra decides which card is
 * scrolled into view, and a missing extra scrolls to the top.
 */
package com.Telsalix.exercises;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Telsalix.exercises.adapter.AdapterHome;
import com.Telsalix.exercises.model.ModelMultiListData;

import java.util.Locale;

public class ActivityHome extends AppCompatActivity implements AdapterHome.clickInterfaces {

    /**
     * Static, so the field outlives any one instance of this screen; the tests set it back to null
     * before each case so that onCreate builds it again.
     */
    public static TextToSpeech tts;
    RecyclerView recHome;
    AdapterHome adapterHome;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.app_name));

        // A screen that is created again reuses the engine that already exists instead of building
        // a second one.
        if (tts == null) {
            // Built on the application context, so the shared static engine refers to the
            // application rather than to this screen.
            tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // The language is set only when the engine reports SUCCESS; on any other
                    // status the callback does nothing.
                    if (status == TextToSpeech.SUCCESS) {
                        tts.setLanguage(Locale.US);
                    }
                }
            });
        }

        recHome = findViewById(R.id.recHome);
        // The tests expect nine cards here, with "Custom" at position 0 and "Chest" at position 8.
        adapterHome = new AdapterHome(Utils.getAllHomeList(this), this);
        recHome.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        recHome.setAdapter(adapterHome);
        // Registers this screen as the adapter's click target, which is how a row tap reaches
        // onRecItemClick below.
        adapterHome.setListeners(this);
        // coming back from a card shows that card
        recHome.scrollToPosition(getIntent().getIntExtra(Utils.SEND_POS, 0));
    }

    @Override
    public void onRecItemClick(int position, ModelMultiListData modelMultiListData) {
        Intent intent;
        // Positions 0 and 1 open fixed screens, and every other position opens the category list;
        // for example, position 4 starts ActivityMultiWorkoutList with SEND_POS 4.
        if (position == 0) {
            intent = new Intent(getApplicationContext(), ActivityDailyWorkoutsList.class);
        } else if (position == 1) {
            intent = new Intent(getApplicationContext(), ActivityWorkoutList.class);
        } else {
            intent = new Intent(getApplicationContext(), ActivityMultiWorkoutList.class);
            // Only the category branch sends the position on, because that screen uses it to
            // choose which category to load.
            intent.putExtra(Utils.SEND_POS, position);
        }
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the item id is read, so any item with a matching id, such as a test stub, triggers
        // the same navigation.
        if (item.getItemId() == R.id.menuCalender) {
            Utils.startActivity(this, ActivityCalender.class);
        } else if (item.getItemId() == R.id.menuSetting) {
            Utils.startActivity(this, ActivitySetting.class);
        }
        // The superclass result is returned even after a screen has been started, so ids that are
        // not matched fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
