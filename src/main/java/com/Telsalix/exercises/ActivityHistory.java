/*
 * Shows every saved workout entry in a two-column grid and opens a dialog that pages through the
 * same list one exercise at a time when an item is tapped. onCreate reads the "date" extra and
 * loads the whole list from DataManager once. It hands the list and the date to AdapterHistory,
 * which calls back into onRecItemClick. The grid and the dialog share exerciseList and the cursor
 * pos, and each page change looks up that exercise's detail by id, opening and closing the
 * DataManager around that one query.
 */
package com.Telsalix.exercises;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Telsalix.exercises.adapter.AdapterHistory;
import com.Telsalix.exercises.data.DataManager;
import com.Telsalix.exercises.model.ModelExerciseDetail;
import com.Telsalix.exercises.model.ModelWorkoutList;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivityHistory extends AppCompatActivity implements AdapterHistory.clickInterface {
    RecyclerView rec_history;
    AdapterHistory adapterHistory;
    DataManager dataManager;
    List<ModelWorkoutList> exerciseList;
    Toolbar toolbar;

    TextView tv_title, tv_des, tv_current, tv_total;
    ImageView btn_close, img_exercise, btn_prev, btn_next;
    /**
     * Index into exerciseList of the exercise shown in the dialog; the next and previous buttons
     * keep it within 0 to size-1.
     */
    int pos = 0;
    LinearLayout dialogBottomBg;
    /**
     * Date string from the launching intent, null when the extra is absent, passed unchanged to
     * the adapter.
     */
    String GetDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        GetDate = getIntent().getStringExtra("date");
        exerciseList = new ArrayList<>();
        // init must run before setSupportActionBar, because toolbar stays null until findViewById
        // assigns it.
        init();
        dataManager = DataManager.getInstance(getApplicationContext());
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        dataManager.open();
        // Replaces the empty list created above; the open and close calls bracket this single
        // query.
        exerciseList = dataManager.getAllWorkoutList();
        dataManager.close();

        rec_history.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        adapterHistory = new AdapterHistory(exerciseList, getApplicationContext(), GetDate);
        rec_history.setAdapter(adapterHistory);

        adapterHistory.setListeners(this);
        setTitle(getResources().getString(R.string.history));
    }

    private void init() {
        rec_history = findViewById(R.id.rec_history);
        toolbar = findViewById(R.id.toolbar);
    }

    /**
     * Builds a new dialog on every call and rebinds the view fields to its views, so setDialogData
     * always writes into the dialog opened most recently.
     */
    public void showExerciseDialog(int position) {
        pos = position;
        final Dialog dialog = new Dialog(ActivityHistory.this, R.style.AlertDialogCustom);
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
        tv_des.setMovementMethod(new ScrollingMovementMethod());
        dialogBottomBg.setBackgroundResource(R.drawable.gradient1);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        setDialogData(pos);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 5 items and pos at 4 the tap does nothing, so paging stops at the ends and
                // does not wrap around.
                if (pos < exerciseList.size() - 1) {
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

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * position must be a valid index into exerciseList, or get throws. An empty description clears
     * the text. Otherwise the description is parsed as HTML, using the flagged overload from API
     * 24 (N) on and the plain one below it.
     */
    public void setDialogData(int position) {
        dataManager.open();
        ModelExerciseDetail modelExerciseDetail = dataManager.getExerciseDetail(exerciseList.get(position).exercise_id);
        dataManager.close();

        tv_title.setText(modelExerciseDetail.exercise_name);
        if (!TextUtils.isEmpty(modelExerciseDetail.exercise_detail)) {
            String ex_des = modelExerciseDetail.exercise_detail;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv_des.setText(Html.fromHtml(ex_des, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tv_des.setText(Html.fromHtml(ex_des));
            }
        } else {
            tv_des.setText("");
        }

        // A non-empty image name is wrapped in the asset path prefix and the extension from Utils
        // and loaded as a GIF; with no name, a bundled drawable is shown instead.
        if (!TextUtils.isEmpty(modelExerciseDetail.exercise_img)) {
            Glide.with(getApplicationContext())
                    .asGif()
                    .load(Utils.ASSET_GIF_PATH+modelExerciseDetail.exercise_img+Utils.EXTENSION)
                    .into(img_exercise);
        }else {
            Glide.with(getApplicationContext())
                    .asGif()
                    .load(R.drawable.bench_dips1)
                    .into(img_exercise);
        }

        // The counter is 1-based: position 0 in a list of 5 reads "1" and "/5".
        tv_current.setText(String.format("%d",(position+1)));
        tv_total.setText(String.format("/%d",(exerciseList.size())));
    }

    @Override
    public void onRecItemClick(int position, int getType) {
        showExerciseDialog(position);
    }
}
