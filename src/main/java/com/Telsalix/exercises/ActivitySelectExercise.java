/*
 * For one workout, shows a swipeable page for each main exercise category, each page being a list
 * of that category's exercises. The workout's chosen exercise ids live in the static
 * selectedIdslist, which is loaded from the workout's JSON column in onCreate. Adding or removing
 * an exercise changes that list, adds or deletes the matching rest row, and writes the list back
 * as JSON, all inside one open/close of DataManager. Tapping an exercise shows a detail dialog
 * with its description and an animated GIF.
 */
package com.Telsalix.exercises;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Telsalix.exercises.adapter.AdapterPagerCat;
import com.Telsalix.exercises.data.DataManager;
import com.Telsalix.exercises.model.ModelDailyExercise;
import com.Telsalix.exercises.model.ModelDailyExerciseRest;
import com.Telsalix.exercises.model.ModelExerciseDetail;
import com.Telsalix.exercises.model.ModelMainTbl;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivitySelectExercise extends AppCompatActivity implements AdapterPagerCat.clickInterfaces {

    /**
     * Static, so it is shared by every instance of this screen; onCreate replaces it each time a
     * workout is opened.
     */
    public static List<Integer> selectedIdslist = new ArrayList<>();
    Toolbar toolbar;
    ViewPager viewPager;
    DataManager dataManager;
    List<ModelMainTbl> mainTbls;
    int workoutId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_exercise);
        // Falls back to 0 when the intent carries no id.
        workoutId = getIntent().getIntExtra(Utils.SELECT_EDT_ID, 0);
        dataManager = DataManager.getInstance(getApplicationContext());
        dataManager.open();
        ModelDailyExercise workout = dataManager.getDailyExerciseById(workoutId);
        // The categories are read once; their count sets the number of pages.
        mainTbls = dataManager.getAllMainExercise();
        dataManager.close();

        // The exercise column holds the workout's ids as a JSON array
        selectedIdslist = new ArrayList<>();
        // An empty or null column gives an empty list; a value such as "[3,7]" gives the list [3,
        // 7].
        if (!TextUtils.isEmpty(workout.exercise)) {
            selectedIdslist = new Gson().fromJson(workout.exercise, new TypeToken<List<Integer>>() {
            }.getType());
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setTitle(workout.title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        viewPager = findViewById(R.id.viewPager);
        // Pages are built only when needed, and each one runs its own database query for its
        // category.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mainTbls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the RecyclerView itself as the page key, so identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mainTbls.get(position).name;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                RecyclerView recyclerView = new RecyclerView(ActivitySelectExercise.this);
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
                dataManager.open();
                // The workout id goes to the adapter along with the category's exercises.
                AdapterPagerCat adapterPagerCat = new AdapterPagerCat(dataManager.getAllExerciseByMainCat(mainTbls.get(position).id), ActivitySelectExercise.this, workoutId);
                dataManager.close();
                adapterPagerCat.setListeners(ActivitySelectExercise.this);
                recyclerView.setAdapter(adapterPagerCat);
                container.addView(recyclerView);
                return recyclerView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view lets a page that has scrolled out of range be built again
                // later by instantiateItem.
                container.removeView((View) object);
            }
        });
    }

    /**
     * Does not open or close the manager itself, so callers must call it between open and close.
     */
    private void saveSelectedIds() {
        dataManager.addSelectedExerciseById(workoutId, new Gson().toJson(selectedIdslist));
    }

    @Override
    public void onItemClick(View v, int id) {
        dataManager.open();
        // The id passed in is an exercise row id; that row's exercise_id is the key for the detail
        // record.
        ModelExerciseDetail detail = dataManager.getExerciseDetail(dataManager.getExerciseByIds(id).exercise_id);
        dataManager.close();

        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exercise);
        dialog.setCanceledOnTouchOutside(true);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(detail.exercise_name);
        ((TextView) dialog.findViewById(R.id.tv_des)).setText(Html.fromHtml(detail.exercise_detail));
        // The bottom area of the shared dialog layout is hidden on this screen.
        dialog.findViewById(R.id.dialogBottomBg).setVisibility(View.GONE);
        // The asset path is built from Utils.ASSET_GIF_PATH, the exercise's image name and
        // Utils.EXTENSION, and loaded as an animated GIF.
        Glide.with(this).asGif().load(Utils.ASSET_GIF_PATH + detail.exercise_img + Utils.EXTENSION).into((ImageView) dialog.findViewById(R.id.img_exercise));
        dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onAddClick(View v, int id, int restDuration) {
        // Adding an id that is already chosen does nothing, so no second rest row is written for
        // it.
        if (!selectedIdslist.contains(id)) {
            selectedIdslist.add(id);
            dataManager.open();
            dataManager.addRestData(id, restDuration, workoutId);
            saveSelectedIds();
            dataManager.close();
        }
    }

    @Override
    public void onDeleteClick(View v, int id) {
        // Boxing with Integer.valueOf makes this remove the value id rather than the element at
        // index id.
        selectedIdslist.remove(Integer.valueOf(id));
        dataManager.open();
        // The rest row is found by exercise and workout together, then deleted by its own id.
        ModelDailyExerciseRest rest = dataManager.getRestByExercise(id, workoutId);
        dataManager.deleteRestDataById(rest.id);
        saveSelectedIds();
        dataManager.close();
    }
}
