/*
 * Shows today's daily workout list with a completion percentage, a button that resumes the
 * workout, and a dialog for browsing exercise details. onCreate opens the shared DataManager,
 * loads the full workout list and today's history entries, then closes it, and both lists stay in
 * fields for later clicks. The start button uses the history count as the index of the next
 * exercise for ActivityWorkoutDetail. A row click goes through AdapterWorkoutList to
 * onRecItemClick, which opens the dialog. The dialog's next and previous buttons move the shared
 * pos field, and setDialogData reopens the database for each exercise it shows.
 */
package com.Telsalix.exercises;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Telsalix.exercises.adapter.AdapterWorkoutList;
import com.Telsalix.exercises.data.DataManager;
import com.Telsalix.exercises.draghelper.OnStartDragListener;
import com.Telsalix.exercises.model.ModelExerciseDetail;
import com.Telsalix.exercises.model.ModelWorkoutList;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class ActivityWorkoutList extends AppCompatActivity implements AdapterWorkoutList.clickInterface, OnStartDragListener {

    RecyclerView recWorkoutList;
    ImageView imgWorkoutCover;
    Button btnStart;
    Toolbar toolbar;
    /**
     * Loaded once in onCreate; the start button, dialog bounds checks and dialog counter all index
     * into this list and read its size.
     */
    List<ModelWorkoutList> workoutLists;
    AdapterWorkoutList adapterWorkoutList;
    TextView tvProgress;
    /**
     * Today's history entries from the database; only their count is used, as the number of
     * exercises done today.
     */
    List<String> stringList;
    DataManager dataManager;
    ProgressBar progressComplete;
    AdView ad_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_list);
        init();
        dataManager = DataManager.getInstance(getApplicationContext());
        workoutLists = new ArrayList<>();
        // The database is opened just for these two queries and closed straight after, the same
        // open/query/close pattern setDialogData uses.
        dataManager.open();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(Utils.DATE_FORMAT);
        // Formatted with Utils.DATE_FORMAT (day/month/year), so history is looked up by calendar
        // day, not by time.
        String todayDate = df.format(c.getTime());
        stringList = new ArrayList<>();
        workoutLists = dataManager.getAllWorkoutList();
        stringList = dataManager.getAllHistoryExercise(todayDate);
        dataManager.close();
        // With no workouts, no layout manager or adapter is set and the list stays blank; with no
        // history today, the progress views keep their layout values.
        if (workoutLists != null && workoutLists.size() > 0) {
            if (stringList != null && stringList.size() > 0) {
                Log.e("size==", "--" + stringList.size() + "--" + workoutLists.size());
                // Integer percentage, e.g. 3 done of 10 gives 30, and 2 of 3 gives 66 because the
                // division truncates.
                int progress = Utils.getPercent(stringList.size(), workoutLists.size());
                tvProgress.setText(progress + " %");
                progressComplete.setProgress(progress);
            }
            adapterWorkoutList = new AdapterWorkoutList(this, workoutLists);
            recWorkoutList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
            recWorkoutList.setAdapter(adapterWorkoutList);
            // Routes item clicks back to onRecItemClick on this activity.
            adapterWorkoutList.setListeners(this);

        }
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue with the first exercise not yet done today, or restart once all are done
                int pos = 0;
                if (stringList != null && stringList.size() > 0) {
                    // The count done today doubles as the zero-based index of the next exercise,
                    // e.g. 3 done of 10 sends pos 3, the fourth exercise.
                    pos = stringList.size();
                }
                // When every exercise is already done (e.g. 10 of 10), the index would be past the
                // end, so it wraps to the first.
                if (pos == workoutLists.size()) {
                    pos = 0;
                }
                Log.e("sendpos==", "--" + workoutLists.size() + "---" + pos);
                Intent intent = new Intent(getApplicationContext(), ActivityWorkoutDetail.class);
                intent.putExtra("pos", pos);
                startActivity(intent);
                // This list is closed, so it is rebuilt, with fresh progress, the next time it is
                // opened.
                finish();
            }
        });
        setTitle(getResources().getString(R.string.daily_workout));
        showBanner();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_feedback, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        if (menuitem.getItemId() == R.id.menuFeedback) {
            ActivitySetting.sendFeedback(ActivityWorkoutList.this);
        }
        // Returns the superclass result so items other than feedback get default handling.
        return super.onOptionsItemSelected(menuitem);
    }

    private void showBanner() {
        ad_view = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad_view.loadAd(adRequest);
    }

    private void init() {
        progressComplete = findViewById(R.id.progressComplete);
        toolbar = findViewById(R.id.toolbar);
        tvProgress = findViewById(R.id.tvProgress);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is expected here;
        // requireNonNull throws if it is absent.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        imgWorkoutCover = findViewById(R.id.imgWorkoutCover);
        recWorkoutList = findViewById(R.id.recWorkoutList);
        btnStart = findViewById(R.id.btnStart);
    }

    private void back() {
        Utils.startActivity(this, ActivityHome.class);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onRecItemClick(View v, int position) {
        showExerciseDialog(position);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

    }

    /**
     * Index of the exercise shown in the dialog, shared by the next and previous listeners and
     * separate from the start button's local pos.
     */
    int pos = 0;
    ImageView btn_close, img_exercise, btn_prev, btn_next;
    TextView tv_title, tv_des, tv_current, tv_total;
    LinearLayout dialogBottomBg;

    public void showExerciseDialog(int p) {
        // The dialog starts at the tapped row; from then on its buttons change pos without
        // touching the list itself.
        pos = p;
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exercise);
        dialog.setCanceledOnTouchOutside(true);
        btn_close = dialog.findViewById(R.id.btn_close);
        img_exercise = dialog.findViewById(R.id.img_exercise);
        btn_prev = dialog.findViewById(R.id.btn_prev);
        dialogBottomBg = dialog.findViewById(R.id.dialogBottomBg);
        btn_next = dialog.findViewById(R.id.btn_next);
        tv_title = dialog.findViewById(R.id.tv_title);
        tv_des = dialog.findViewById(R.id.tv_des);
        tv_current = dialog.findViewById(R.id.tv_current);
        tv_total = dialog.findViewById(R.id.tv_total);
        dialogBottomBg.setBackgroundResource(R.drawable.gradient2);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        setDialogData(pos);
        tv_des.setMovementMethod(new ScrollingMovementMethod());
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the last exercise instead of wrapping, and the previous button below
                // likewise stops at index 0.
                if (pos < workoutLists.size() - 1) {
                    pos = pos + 1;
                    setDialogData(pos);
                }
            }
        });
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pos > 0) {
                    pos = pos - 1;
                    setDialogData(pos);
                }
            }
        });

        dialog.show();
    }

    public void setDialogData(int p) {
        dataManager.open();
        // Looks up full details by the row's exercise_id; p must be a valid index into
        // workoutLists.
        ModelExerciseDetail detail = dataManager.getExerciseDetail(workoutLists.get(p).exercise_id);
        dataManager.close();

        tv_title.setText(detail.exercise_name);
        tv_des.setText(Html.fromHtml(detail.exercise_detail));
        // An empty or null image name falls back to a bundled drawable; otherwise the GIF is
        // loaded from the assets folder, using the path prefix and extension from Utils.
        if (!TextUtils.isEmpty(detail.exercise_img)) {
            Glide.with(getApplicationContext()).asGif().load(Utils.ASSET_GIF_PATH + detail.exercise_img + Utils.EXTENSION).into(img_exercise);
        } else {
            Glide.with(getApplicationContext()).asGif().load(R.drawable.bench_dips1).into(img_exercise);
        }

        // Shown one-based, so index 0 displays as 1 next to the total, e.g. 1 and /10.
        tv_current.setText(String.format("%d", (p + 1)));
        tv_total.setText(String.format("/%d", workoutLists.size()));
    }

}
