/*
 * Lists the exercises of one workout category, lets the user reorder them by dragging while a
 * shuffle mode is on, and saves that order. Tapping an exercise opens a paged dialog. The category
 * comes from the SEND_POS extra, which Utils.getListByPos turns into ModelMultiListData carrying
 * the category id, images and title. Almost all screen setup runs inside requestNewInterstitial,
 * which onCreate calls after creating the interstitial ad. The static isShuffle flag drives the
 * toolbar title and whether Start or Save is visible. The drag callback works on the adapter, and
 * onStartDrag routes row drags to the ItemTouchHelper.
 */
package com.Telsalix.exercises;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Telsalix.exercises.adapter.AdapterMultiWorkoutList;
import com.Telsalix.exercises.data.DataManager;
import com.Telsalix.exercises.draghelper.OnStartDragListener;
import com.Telsalix.exercises.draghelper.SimpleItemTouchHelperMultiCallback;
import com.Telsalix.exercises.model.ModelExercise;
import com.Telsalix.exercises.model.ModelExerciseDetail;
import com.Telsalix.exercises.model.ModelMultiListData;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivityMultiWorkoutList extends AppCompatActivity implements AdapterMultiWorkoutList.clickInterface, OnStartDragListener {
    List<ModelExercise> workoutLists;
    RecyclerView recWorkoutList;
    AdapterMultiWorkoutList adapterWorkoutList;
    DataManager dataManager;
    Button btnStart, btnSave;
    Toolbar toolbar;
    ImageView imgWorkoutCover;
    TextView tvWorkoutTitle, tv_title, tv_des, tv_current, tv_total, tvTotalExercise;
    /**
     * getpos is the category index from the intent and is forwarded to the detail and home
     * screens; pos is the dialog's cursor into workoutLists.
     */
    int getpos = 0, pos = 0;

    ModelMultiListData modelMultiListData;

    ImageView btn_close, img_exercise, btn_prev, btn_next;
    private ItemTouchHelper mItemTouchHelper;
    AdView ad_view;
    /**
     * Static, so the value belongs to the class rather than to one screen and stays set until
     * Save, the swap menu or an exit path clears it.
     */
    public static boolean isShuffle;
    LinearLayout dialogBottomBg, latoutBg;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_workout_list);
        mInterstitialAd = new InterstitialAd(ActivityMultiWorkoutList.this);

        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // requestNewInterstitial installs its own listener in place of this one.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        // Besides loading the ad, this call performs the rest of the screen setup, so the screen
        // stays empty without it.
        requestNewInterstitial();

    }

    /**
     * Requests an ad and shows it at once only if one is already loaded; otherwise the listener
     * shows it after loading. It then reads the intent, binds the views, loads the category's
     * exercises, and wires the list, the drag helper and the buttons. Calling it again repeats all
     * of that.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

        // Prepare an Interstitial Ad Listener
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // Show the ad after a short delay
                Handler handler = new Handler();
                // The ad is shown 3000 ms after it reports loaded.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mInterstitialAd.show();
                    }
                }, 3000);


            }
        });
        getpos = getIntent().getIntExtra(Utils.SEND_POS, 0);
        init();


        dataManager = DataManager.getInstance(getApplicationContext());
        workoutLists = new ArrayList<>();
        dataManager.open();
        // The category data comes from Utils by index, and its main_cat_id selects the exercises
        // queried on the next line inside the same open/close pair.
        modelMultiListData = Utils.getListByPos(getpos, this);
        workoutLists = dataManager.getAllExerciseByMainCat(modelMultiListData.main_cat_id);

        dataManager.close();
        // Adding cover image dynamically
        latoutBg.setBackgroundResource(modelMultiListData.bgImage);
        imgWorkoutCover.setImageResource(modelMultiListData.subImage);


        // The count, the adapter and the drag helper are set up only for a non-null list;
        // notifyAdapters checks for a missing adapter.
        if (workoutLists != null) {
            tvTotalExercise.setText(String.valueOf(workoutLists.size()));

            adapterWorkoutList = new AdapterMultiWorkoutList(this, workoutLists, this, modelMultiListData.main_cat_id);
            recWorkoutList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            recWorkoutList.setAdapter(adapterWorkoutList);
            adapterWorkoutList.setListeners(this);

            // The callback handles moves on the adapter; mItemTouchHelper is kept so onStartDrag
            // can begin a drag on a given row.
            ItemTouchHelper.Callback callback = new SimpleItemTouchHelperMultiCallback(adapterWorkoutList);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(recWorkoutList);
        }
        btnStart.setBackgroundResource(modelMultiListData.btnBgImage);
        btnSave.setBackgroundResource(modelMultiListData.btnBgImage);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ActivityMultiWorkoutDetail.class);
                intent.putExtra(Utils.SEND_POS, getpos);
                startActivity(intent);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save writes the adapter's current order for this category back through
                // DataManager, leaves shuffle mode and puts Start back in place of Save.
                isShuffle = false;
                dataManager.open();
                dataManager.swapMultiWorkoutData(adapterWorkoutList.getMultiList(), modelMultiListData.main_cat_id);

                dataManager.close();
                btnStart.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.GONE);
                notifyAdapters();
            }
        });

        setToolbarTitles();

        showBanner();
    }

    /**
     * In shuffle mode the title announces reordering; otherwise it is the category title followed
     * by the workout label.
     */
    private void setToolbarTitles() {
        if (isShuffle) {
            setTitle(getResources().getString(R.string.swipe_exercise));
        } else {
            setTitle(modelMultiListData.title + " " + getResources().getString(R.string.workout));
        }
    }

    private void notifyAdapters() {
        if (adapterWorkoutList != null) {
            adapterWorkoutList.notifyDataSetChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    private void showBanner() {
        ad_view = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad_view.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_feedback, menu);
        menu.findItem(R.id.menuSwap).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuFeedback) {
            ActivitySetting.sendFeedback(this);
        } else if (item.getItemId() == R.id.menuSwap) {
            // toggle reorder mode; leaving it reloads the saved order
            if (isShuffle) {
                isShuffle = false;
                dataManager.open();
                workoutLists = dataManager.getAllExerciseByMainCat(modelMultiListData.main_cat_id);
                dataManager.close();
                adapterWorkoutList.setMultiList(workoutLists);
                btnSave.setVisibility(View.GONE);
                btnStart.setVisibility(View.VISIBLE);
            } else {
                // Entering shuffle mode only swaps Save in for Start; the list contents stay as
                // they are until a drag.
                isShuffle = true;
                btnSave.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);
            }
            notifyAdapters();
            setToolbarTitles();
        }
        return super.onOptionsItemSelected(item);
    }

    private void init() {
        tvTotalExercise = findViewById(R.id.tvTotalExercise);
        latoutBg = findViewById(R.id.latoutBg);
        btnSave = findViewById(R.id.btnSave);
        tvWorkoutTitle = findViewById(R.id.tvWorkoutTitle);
        toolbar = findViewById(R.id.toolbar);

        // The action bar is installed here, so init must run before setToolbarTitles sets a title
        // on it.
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both exit paths clear isShuffle first, because the static flag would otherwise
                // carry into the next opening of this screen.
                isShuffle = false;
                back();
            }
        });

        imgWorkoutCover = findViewById(R.id.imgWorkoutCover);
        recWorkoutList = findViewById(R.id.recWorkoutList);
        btnStart = findViewById(R.id.btnStart);

    }

    /**
     * Returns by starting the home screen with the category index; this activity is not finished
     * here.
     */
    private void back() {
        Intent intent = new Intent(getApplicationContext(), ActivityHome.class);
        intent.putExtra(Utils.SEND_POS, getpos);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        isShuffle = false;
        back();
    }

    @Override
    public void onRecItemClick(View v, int id) {
        showExerciseDialog(id);
    }

    /**
     * Builds a new dialog on every call and rebinds the view fields to it; its background uses the
     * category's bgImage.
     */
    public void showExerciseDialog(int position) {
        pos = position;
        final Dialog dialog = new Dialog(ActivityMultiWorkoutList.this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exercise);
        dialog.setCanceledOnTouchOutside(true);

        btn_close = dialog.findViewById(R.id.btn_close);
        img_exercise = dialog.findViewById(R.id.img_exercise);
        dialogBottomBg = dialog.findViewById(R.id.dialogBottomBg);
        btn_prev = dialog.findViewById(R.id.btn_prev);
        btn_next = dialog.findViewById(R.id.btn_next);
        tv_title = dialog.findViewById(R.id.tv_title);
        tv_des = dialog.findViewById(R.id.tv_des);
        tv_current = dialog.findViewById(R.id.tv_current);
        tv_total = dialog.findViewById(R.id.tv_total);
        dialogBottomBg.setBackgroundResource(modelMultiListData.bgImage);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        setDialogData(pos);
        tv_des.setMovementMethod(new ScrollingMovementMethod());
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 6 exercises, next stops at pos 5 and previous stops at 0; there is no
                // wrap-around.
                if (pos < workoutLists.size() - 1) {
                    pos++;
                    setDialogData(pos);
                }
            }
        });

        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pos > 0) {
                    pos--;
                    setDialogData(pos);
                }
            }
        });
        dialog.show();
    }

    /**
     * position must index workoutLists. The description always goes through the one-argument
     * Html.fromHtml whatever the API level, and the image falls back to a bundled drawable when
     * the name is empty.
     */
    public void setDialogData(int position) {
        dataManager.open();
        ModelExerciseDetail modelExerciseDetail = dataManager.getExerciseDetail(workoutLists.get(position).exercise_id);
        dataManager.close();

        tv_title.setText(modelExerciseDetail.exercise_name);
        tv_des.setText(Html.fromHtml(modelExerciseDetail.exercise_detail));
        if (!TextUtils.isEmpty(modelExerciseDetail.exercise_img)) {
            Glide.with(getApplicationContext())
                    .asGif()
                    .load(Utils.ASSET_GIF_PATH + modelExerciseDetail.exercise_img + Utils.EXTENSION)
                    .into(img_exercise);
        } else {
            Glide.with(getApplicationContext())
                    .asGif()
                    .load(R.drawable.bench_dips1)
                    .into(img_exercise);
        }

        // The counter is 1-based: position 2 in a list of 6 shows "3" and "/6".
        tv_current.setText(String.format("%d", (position + 1)));
        tv_total.setText(String.format("/%d", (workoutLists.size())));
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Relies on mItemTouchHelper, which is created only when the exercise list loaded.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

}
