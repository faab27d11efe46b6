/*
 * Runs one multi-exercise workout as a timed sequence: a ready countdown, then each exercise in
 * turn, with a rest screen between exercises and a result screen at the end. onCreate loads the
 * exercise list and a detail list kept in the same order. Control then passes through
 * setCountDownTimer, setExerciseData, setNextData and setSkip/setSkipTimer, then back to
 * setExerciseData until the last exercise ends. Timer state lives in shared fields (pos, skip,
 * pause_length, countDownTime and the isCountDown/isSkipTimer/isHorizontalTimer flags), so
 * pauseData and resumeData can stop and restart whichever phase was active across lifecycle
 * changes and the detail panel. The static activity_time counts elapsed workout milliseconds and
 * is passed to the result screen.
 */
package com.Telsalix.exercises;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Telsalix.exercises.adapter.AdapterStepProgress;
import com.Telsalix.exercises.data.DataManager;
import com.Telsalix.exercises.model.ModelExercise;
import com.Telsalix.exercises.model.ModelExerciseDetail;
import com.Telsalix.exercises.model.ModelMultiListData;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ActivityMultiWorkoutDetail extends AppCompatActivity {

    TextView tvTitles,btn_ready_skip, btn_skip_timer, tv_exercise, tv_type, tv_skip_time, tv_ready_timer, tv_ready_count_down, tv_ready_exercise, tv_take_rest;
    TextView tv_skip_name, tv_horizontal_progress, tv_horizontal_exercise_name, tv_dialog_title, tv_dialog_des;
    TextView tv_play;
    Toolbar toolbar;
    LinearLayout layout_ready_img, layout_skip_dialog, layout_horizontal_progress, layout_main, layout_progress;
    LinearLayout dialogBottomLayout, layout_bottom_exercise, layout_skip, layout_dialog, layout_ready;
    RelativeLayout layout_tv_count;
    ImageView img_exercise, btn_play, img_skip, btn_done, img_ready, img_dialog_main, btn_next, btn_back, btn_detail, btn_speak, btn_dialog_close;
    ImageView img_pause_horizontal, img_skip_horizontal;
    RecyclerView recStepCount;
    ProgressBar progressBar, horizontal_progress;
    Animation animation_slide_up, animation_slide_down;

    AdapterStepProgress adapterStepProgress;
    CountDownTimer countDownTimer;
    MediaPlayer mediaPlayer;
    CountDownTimer progress_timer, skipTimer;
    SharedPreferences preferences;
    Handler handler;
    Calendar calendar;
    Format format;
    String date, getLevel, startTime;
    DataManager manager, dataManager;
    ModelMultiListData modelMultiListData;
    List<ModelExercise> exerciseList;
    List<ModelExerciseDetail> modelExerciseDetail;

    /**
     * Length of the ready countdown in seconds, read in onCreate from Utils.COUNT_DOWN_TIME
     * (default 15).
     */
    int count_down_val = 0;
    /**
     * Rest length in seconds from Utils.REST_TIME (default 30); after a resume it holds only the
     * remaining part.
     */
    int rest_val = 0;
    /**
     * Elapsed workout time in milliseconds. The handler in resumeData adds 1000 each second, and
     * the value is reset to 0 when the ready countdown ends or is skipped, so ready time is not
     * counted.
     */
    public static long activity_time;
    /**
     * True while the ready countdown is ticking, so resumeData knows to restart it from
     * countDownTime.
     */
    boolean isCountDown = false;
    /**
     * Number of rest ticks already shown; it drives progressBar and is subtracted from the rest
     * time when the rest timer is rebuilt on resume.
     */
    int skip = 0;
    int pause = 0;
    /**
     * Index of the current exercise, shared by exerciseList and modelExerciseDetail, which are
     * filled in the same order.
     */
    int pos = 0;
    /**
     * Total seconds of the current timed exercise, used as the progress bar maximum and in the
     * "remaining/total" label.
     */
    int exercise_seconds = 0;
    /**
     * Seconds left on the exercise timer at its last tick; btn_play restarts the timer from this
     * value after a pause.
     */
    int pause_length = 0;
    /**
     * True while the rest timer is ticking; resumeData uses it to restart the rest phase.
     */
    boolean isSkipTimer = false;
    /**
     * True while a timed exercise is counting down; pauseData and cancelTimer use it to move to
     * the pause screen instead of losing the timer.
     */
    boolean isHorizontalTimer = false;
    /**
     * countDownTime holds the ready seconds left, used when resuming; getPos is the workout list
     * position received through Utils.SEND_POS and passed on to the list, step adapter and result
     * screens.
     */
    int resumeSkip = 0, countDownTime = 0, getPos = 0;

    InterstitialAd mInterstitialAd;
    ConnectionDetector cd;

    AdView ad_view;

    /**
     * Shows a dialog with two switches. The mute switch is stored under Utils.isMute, which
     * speak() checks, and the TTS switch under Utils.isSound, which playMediaPlayer() checks. Both
     * default to on, and they are written only when OK is pressed.
     */
    public static void showVoiceDialog(Activity activity) {
        try {
            final SharedPreferences preferences = activity.getSharedPreferences(Utils.MY_PREF, Context.MODE_PRIVATE);
            final AlertDialog.Builder builderSingle = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);
            builderSingle.setTitle(activity.getResources().getString(R.string.sound_opt));
            final View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.dialog_sound_option, null);
            builderSingle.setView(view);

            TextView tvTts = view.findViewById(R.id.tv_tts);
            TextView tvSound = view.findViewById(R.id.tv_sound);
            tvTts.setText(activity.getResources().getString(R.string.tts));
            tvSound.setText(activity.getResources().getString(R.string.sound));

            final Switch switch_mute = view.findViewById(R.id.switch_mute);
            final Switch switch_tts = view.findViewById(R.id.switch_tts);
            switch_mute.setChecked(preferences.getBoolean(Utils.isMute, true));
            switch_tts.setChecked(preferences.getBoolean(Utils.isSound, true));

            builderSingle.setPositiveButton(activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    SharedPreferences preferences = activity.getSharedPreferences(Utils.MY_PREF, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Utils.isMute, switch_mute.isChecked());
                    editor.putBoolean(Utils.isSound, switch_tts.isChecked());
                    editor.apply();
                    dialogInterface.dismiss();
                }
            });

            builderSingle.setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builderSingle.create().show();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Pads to two digits: 7 gives "07", while 12 gives "12".
     */
    public static String placeZeroIfNeed(int number) {
        return (number >= 10) ? Integer.toString(number) : String.format("0%s", Integer.toString(number));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_detail);

        Intent intent = getIntent();
        getPos = intent.getIntExtra(Utils.SEND_POS, 0);

        dataManager = DataManager.getInstance(getApplicationContext());
        exerciseList = new ArrayList<>();
        mediaPlayer = new MediaPlayer();
        preferences = getSharedPreferences(Utils.MY_PREF, Context.MODE_PRIVATE);
        manager = DataManager.getInstance(getApplicationContext());
        dataManager.open();
        // Picks the workout at the received position; its main_cat_id selects the exercises and
        // its colours and background drive the theme.
        modelMultiListData = Utils.getListByPos(getPos,this);
        exerciseList = dataManager.getAllExerciseByMainCat(modelMultiListData.main_cat_id);
        dataManager.close();
        calendar = Calendar.getInstance();
        format = new SimpleDateFormat(Utils.DATE_FORMAT);
        date = format.format(calendar.getTime());


        modelExerciseDetail = new ArrayList<>();

        init();

        // Both panels take the workout's background image; this must come after init(), which
        // looks the views up.
        dialogBottomLayout.setBackgroundResource(modelMultiListData.bgImage);
        layout_skip.setBackgroundResource(modelMultiListData.bgImage);

        clickListeners();

        pos = 0;

        startTime = new SimpleDateFormat("h:mm a").format(new Date());
        Log.e("time1==", "" + startTime);
        count_down_val = preferences.getInt(Utils.COUNT_DOWN_TIME, 15);

        dataManager.open();
        // Fetches one detail record per exercise in list order, so index i in modelExerciseDetail
        // always matches index i in exerciseList.
        if (exerciseList != null && exerciseList.size() > 0) {
            for (int i = 0; i < exerciseList.size(); i++) {
                modelExerciseDetail.add(dataManager.getExerciseDetail(exerciseList.get(i).exercise_id));
            }
        }
        dataManager.close();

        setImageData(img_ready);
        // Delayed by one second through speak(); the countdown started just after may speak
        // numbers in between, and QUEUE_FLUSH lets the later call cut off the earlier one.
        speak(getResources().getString(R.string.readytogo) + modelExerciseDetail.get(pos).exercise_name, true);
        tv_ready_exercise.setText(modelExerciseDetail.get(pos).exercise_name);
        setCountDownTimer(count_down_val);
        setStepDatas(pos);

        setThemeColorData();

        tvTitles.setText(modelMultiListData.title+" "+getResources().getString(R.string.workout));
        setSupportActionBar(toolbar);

        showBanner();

    }

    private void showBanner() {
        ad_view =  findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad_view.loadAd(adRequest);

    }

    /**
     * Builds a top-to-bottom oval gradient from color1 to color2 for the count circle, the done
     * button and the horizontal skip button. It also tints the play icon with color1 on a white
     * oval. Both colours must be strings that Color.parseColor accepts, or parsing throws.
     */
    private void setThemeColorData() {
        toolbar.setBackgroundResource(modelMultiListData.bgImage);
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor(modelMultiListData.color1), Color.parseColor(modelMultiListData.color2)});
        gd.setShape(GradientDrawable.OVAL);

        layout_tv_count.setBackground(gd);
        btn_done.setBackground(gd);
        img_skip_horizontal.setBackground(gd);

        GradientDrawable gd1 = new GradientDrawable();
        gd1.setShape(GradientDrawable.OVAL);
        gd1.setColor(Color.WHITE);

        Drawable unwrappedDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_play_arrow_black_24dp);
        unwrappedDrawable.setColorFilter(Color.parseColor(modelMultiListData.color1), PorterDuff.Mode.SRC_IN);

        btn_play.setBackground(gd1);
        btn_play.setImageDrawable(unwrappedDrawable);

        btn_ready_skip.setTextColor(Color.parseColor(modelMultiListData.color1));

        // setProgressTintList exists only from Lollipop on, so older devices keep the default bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            horizontal_progress.setProgressTintList(ColorStateList.valueOf(Color.parseColor(modelMultiListData.color2)));
        }
    }


    /**
     * Loads the GIF of the exercise at the field pos, not one passed in. The asset path is built
     * as Utils.ASSET_GIF_PATH + name + Utils.EXTENSION, and a bundled GIF is used when the name is
     * empty.
     */
    private void setImageData(ImageView img) {
        if (!TextUtils.isEmpty(modelExerciseDetail.get(pos).exercise_img)) {
            Glide.with(this)
                    .asGif()
                    .load(Utils.ASSET_GIF_PATH + modelExerciseDetail.get(pos).exercise_img + Utils.EXTENSION)
                    .into(img);
        } else {
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.bench_dips1)
                    .into(img);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Drops any player left from before and starts with a fresh, empty MediaPlayer each time
        // the screen becomes visible.
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Looks up every view and loads the slide animations; it must run before any method touches
     * these fields.
     */
    private void init() {
        animation_slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        animation_slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        toolbar = findViewById(R.id.toolbar);
        dialogBottomLayout = findViewById(R.id.dialogBottomLayout);
        layout_ready = findViewById(R.id.layout_ready);
        tvTitles=findViewById(R.id.tvTitles);

        layout_ready_img = findViewById(R.id.layout_ready_img);
        layout_skip = findViewById(R.id.layout_skip);
        layout_progress = findViewById(R.id.layout_progress);
        layout_main = findViewById(R.id.layout_main);
        layout_dialog = findViewById(R.id.layout_dialog);
        layout_skip_dialog = findViewById(R.id.layout_skip_dialog);
        layout_horizontal_progress = findViewById(R.id.layout_horizontal_progress);
        tv_ready_timer = findViewById(R.id.tv_ready_timer);
        recStepCount = findViewById(R.id.recStepCount);
        tv_ready_count_down = findViewById(R.id.tv_ready_count_down);
        layout_tv_count = findViewById(R.id.layout_tv_count);
        tv_ready_exercise = findViewById(R.id.tv_ready_exercise);
        tv_take_rest = findViewById(R.id.tv_take_rest);
        tv_skip_name = findViewById(R.id.tv_skip_name);
        tv_dialog_title = findViewById(R.id.tv_dialog_title);
        tv_dialog_des = findViewById(R.id.tv_dialog_des);
        tv_skip_time = findViewById(R.id.tv_skip_time);
        tv_horizontal_progress = findViewById(R.id.tv_horizontal_progress);
        tv_horizontal_exercise_name = findViewById(R.id.tv_horizontal_exercise_name);
        img_ready = findViewById(R.id.img_ready);
        img_dialog_main = findViewById(R.id.img_dialog_main);
        img_pause_horizontal = findViewById(R.id.img_pause_horizontal);
        img_skip_horizontal = findViewById(R.id.img_skip_horizontal);
        btn_back = findViewById(R.id.btn_back);
        btn_detail = findViewById(R.id.btn_detail);
        btn_speak = findViewById(R.id.btn_speak);
        btn_dialog_close = findViewById(R.id.btn_dialog_close);
        img_exercise = findViewById(R.id.img_exercise);
        btn_play = findViewById(R.id.btn_play);
        tv_play = findViewById(R.id.tv_play);
        img_skip = findViewById(R.id.img_skip);
        tv_type = findViewById(R.id.tv_type);
        btn_ready_skip = findViewById(R.id.btn_ready_skip);
        btn_skip_timer = findViewById(R.id.skip_timer);
        progressBar = findViewById(R.id.progressBar);
        horizontal_progress = findViewById(R.id.horizontal_progress);
        layout_bottom_exercise = findViewById(R.id.layout_bottom_exercise);
        tv_exercise = findViewById(R.id.tv_exercise);
        tv_ready_exercise = findViewById(R.id.tv_ready_exercise);
        btn_done = findViewById(R.id.btn_done);
        btn_next = findViewById(R.id.btn_next);
    }

    /**
     * Plays the done sound for key 1 or the whistle for key 2. Any player still sounding is
     * stopped and released first, so two sounds never overlap. Playback happens only when
     * Utils.isSound is true (default true).
     */
    public void playMediaPlayer(int key) {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                Log.e("inSound0==", "" + true);
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            if (key == 1) {
                Log.e("inSound1==", "" + true);
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.done);
            } else if (key == 2) {
                Log.e("inSound2==", "" + true);
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.whistle);
            }

            if (preferences.getBoolean(Utils.isSound, true)) {
                Log.e("inSound3==", "" + true);
                mediaPlayer.start();
            }
            Log.e("inSound==", "" + mediaPlayer.isPlaying());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses every running timer before showing the sliding detail panel. If a timed exercise was
     * running, pauseData moves it to the pause screen, so closing the panel leaves the user to
     * press play again.
     */
    public void showDetailDialog() {
        pauseData();
        try {
            layout_dialog.setVisibility(View.VISIBLE);
            layout_dialog.startAnimation(animation_slide_up);
            tv_dialog_title.setText("" + modelExerciseDetail.get(pos).exercise_name);
            tv_dialog_des.setText(Html.fromHtml(modelExerciseDetail.get(pos).exercise_detail));
            setImageData(img_dialog_main);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts down the given number of seconds for a timed exercise. Each tick updates the
     * "remaining/total" label, moves the bar up by one and stores the remaining seconds in
     * pause_length. After a pause it restarts from pause_length, so the bar continues from its
     * current value. The numbers 3, 2 and 1 are spoken.
     */
    public void setProgressTimer(final int progress) {
        progress_timer = new CountDownTimer(progress * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = formatTime(millisUntilFinished);
                tv_horizontal_progress.setText(time + "/" + formatTime(exercise_seconds * 1000));
                pause++;
                Log.e("progress==", "" + progress);
                horizontal_progress.setProgress(horizontal_progress.getProgress() + 1);
                pause_length = (int) (millisUntilFinished / 1000);
                if (pause_length <= 3) {
                    speak(String.valueOf(pause_length), false);
                }
                isHorizontalTimer = true;
                isSkipTimer = false;
            }

            @Override
            public void onFinish() {
                // Fills the bar before moving on, because the last tick may fire before the bar
                // reaches its maximum.
                horizontal_progress.setProgress(exercise_seconds);
                setNextData(false);
                progress_timer.cancel();
                isHorizontalTimer = false;
            }
        }.start();
    }


    /**
     * Formats milliseconds as minutes and seconds; GMT keeps the local offset out, so 65000 gives
     * "01:05".
     */
    public String formatTime(long mills) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(new Date(mills));
    }


    @Override
    protected void onResume() {
        super.onResume();
        resumeData();
        interstitialCanceled = false;
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            callNewInterstitial();
        }
    }

    /**
     * Restarts whichever phase pauseData stopped. The ready countdown restarts from countDownTime.
     * The rest timer restarts from REST_TIME minus the ticks already shown; for example, 30 minus
     * 12 gives an 18-second timer, while skip keeps counting from 12 on the bar.
     */
    private void resumeData() {
        try {
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            if (isCountDown) {
                setCountDownTimer(countDownTime);
            }
            if (isSkipTimer) {
                Log.e("restSkip==", "" + resumeSkip);
                rest_val = preferences.getInt(Utils.REST_TIME, 30);
                rest_val = rest_val - skip;
                Log.e("restTime==", "" + rest_val);
                Log.e("restTime1==", "" + skip);
                setSkipTimer(rest_val);
            }

            // Adds one second to the workout duration every second while the screen is active
            if (handler != null) {
                // Removing earlier callbacks keeps one ticker alive, so activity_time does not
                // grow twice per second after repeated resumes.
                handler.removeCallbacksAndMessages(null);
            }
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity_time = activity_time + 1000;
                    handler.postDelayed(this, 1000);
                }
            }, 1000);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to the shared pause/rest panel. With isComplete true it shows the paused state with
     * a play button. With false it starts a rest of REST_TIME seconds, resets skip, and announces
     * and shows the next exercise as "n/total name" (pos 1 of 5 shows "2/5").
     */
    public void setSkip(boolean isComplete) {
        layout_main.setVisibility(View.GONE);
        layout_skip.setVisibility(View.VISIBLE);
        if (isComplete) {
            layout_progress.setVisibility(View.GONE);
            btn_play.setVisibility(View.VISIBLE);
            tv_play.setVisibility(View.VISIBLE);
            tv_take_rest.setVisibility(View.GONE);
        } else {
            speak("take to rest", true);
            btn_play.setVisibility(View.GONE);
            tv_play.setVisibility(View.GONE);
            tv_take_rest.setVisibility(View.VISIBLE);
            layout_progress.setVisibility(View.VISIBLE);
            rest_val = preferences.getInt(Utils.REST_TIME, 30);
            Log.e("restTime==", "" + rest_val);
            skip = 0;
            progressBar.setMax(rest_val);
            setSkipTimer(rest_val);
            speak("Next " + modelExerciseDetail.get(pos).exercise_name, true);
            tv_skip_name.setText((pos + 1) + "/" + exerciseList.size() + " " + modelExerciseDetail.get(pos).exercise_name);
            setImageData(img_skip);
        }
    }


    /**
     * Advances to the next exercise through the rest screen; setExerciseData is called later by
     * the rest timer or the skip button. After the last exercise it marks every step done and ends
     * the workout. It shows the interstitial if one is loaded (its close handler then calls
     * ContinueIntent), otherwise it goes straight to ContinueIntent. Nothing happens while the
     * screen is paused.
     */
    public void setNextData(boolean isComplete) {
        try {
            if (pos < exerciseList.size() - 1) {
                pos++;
                setSkip(isComplete);
                setStepDatas(pos);
            } else {
                // Passing one past the last index lets the step adapter treat the final exercise
                // as completed too.
                setStepDatas(pos + 1);
                final SimpleDateFormat dateFormat = new SimpleDateFormat(Utils.DATE_FORMAT);
                String currentDate = dateFormat.format(new Date());

                Log.e("currentDate==", "" + currentDate);
                Log.e("activityTime==", "" + activity_time);
                Log.e("startTime==", "" + startTime);
                Log.e("level==", "" + getLevel);

                if (!interstitialCanceled) {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        ContinueIntent();
                    }
                }

            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops every timer and the elapsed-time ticker and releases the player. A running exercise
     * timer is turned into the paused state through setSkip(true), so pause_length still holds its
     * remaining seconds.
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (skipTimer != null) {
            skipTimer.cancel();
        }
        if (isHorizontalTimer) {
            progress_timer.cancel();
            setSkip(true);
        }
        mediaPlayer.release();
        handler.removeCallbacksAndMessages(null);

    }


    @Override
    public void onBackPressed() {
        if (layout_dialog.getVisibility() == View.VISIBLE) {
            btn_dialog_close.performClick();
        } else {

            cancelTimer();
            Intent intent = new Intent(getApplicationContext(), ActivityMultiWorkoutList.class);
            intent.putExtra(Utils.SEND_POS, getPos);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onStop() {
        cancelTimer();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }

    /**
     * Rebuilds the step indicator for the given position. The parameter hides the pos field, so
     * the adapter gets the argument while scrolling uses the field; at the end of the workout
     * these differ by one.
     */
    private void setStepDatas(int pos) {
        adapterStepProgress = new AdapterStepProgress(modelExerciseDetail.size(), this, pos, getPos);
        recStepCount.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        recStepCount.setAdapter(adapterStepProgress);
        recStepCount.smoothScrollToPosition(this.pos);
        adapterStepProgress.notifyDataSetChanged();
    }

    private void clickListeners() {

        // Skipping the ready countdown does the same work as its onFinish: it resets the elapsed
        // time and starts the first exercise.
        btn_ready_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCountDown = false;
                activity_time = 0;
                hideReadyView();
                setExerciseData(pos);
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Used for repetition exercises: plays the done sound, then moves on through the rest
        // screen.
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    playMediaPlayer(1);
                    setNextData(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btn_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the countdown or rest timer that showDetailDialog paused before hiding
                // the panel.
                resumeData();
                layout_dialog.startAnimation(animation_slide_down);
                layout_dialog.setVisibility(View.GONE);
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextData(false);
            }
        });


        // Ends the rest early with a whistle and starts the exercise at pos, which setNextData
        // already advanced.
        btn_skip_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipTimer.cancel();
                playMediaPlayer(2);
                Log.e("mp2==", ""+mediaPlayer.isPlaying());
                setExerciseData(pos);
            }
        });

        // Resumes a paused timed exercise from the seconds it had left.
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_skip.setVisibility(View.GONE);
                layout_main.setVisibility(View.VISIBLE);
                Log.e("pauseLength===", "" + pause_length);
                setProgressTimer(pause_length);
            }
        });

        btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDetailDialog();
            }
        });

        btn_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVoiceDialog(ActivityMultiWorkoutDetail.this);
            }
        });

        // Tapping the next exercise's name on the rest screen opens its details, unless the panel
        // is already showing.
        tv_skip_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout_dialog.getVisibility() != View.VISIBLE) {
                    showDetailDialog();
                }
            }
        });

    }


    /**
     * Runs the ready countdown. Each tick stores the remaining seconds for resume and shows them
     * as mm:ss, so 75000 ms gives minute 1 and second 15, shown as "01:15". In the last three
     * seconds it also shows and speaks the number. When it ends, the first exercise starts.
     */
    public void setCountDownTimer(final int countDownVal) {
        countDownTimer = new CountDownTimer(countDownVal * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                Log.e("time==", "" + millisUntilFinished);
                countDownTime = (int) (millisUntilFinished / 1000);
                isCountDown = true;
                int minute = (int) TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                int second = (int) (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(minute));

                String minuteString = placeZeroIfNeed(minute);
                String secondString = placeZeroIfNeed(second);

                tv_ready_timer.setText(minuteString + ":" + secondString);

                if ((millisUntilFinished / 1000) <= 3) {
                    String count = String.valueOf((millisUntilFinished / 1000));
                    speak(count, false);
                    layout_tv_count.setVisibility(View.VISIBLE);
                    tv_ready_count_down.setText(count);
                }
            }

            public void onFinish() {
                Log.e("inFinish==", "" + true);
                countDownTime = 0;
                isCountDown = false;
                activity_time = 0;
                hideReadyView();
                setExerciseData(pos);
            }
        }.start();
    }

    /**
     * Runs the rest countdown. Any earlier rest timer is cancelled first so two never tick
     * together. Each tick adds one to skip, which drives progressBar up to rest_val. When it ends,
     * the whistle plays and the exercise at pos starts.
     */
    public void setSkipTimer(final int skip_time) {
        try {
            if (skipTimer != null) {
                skipTimer.cancel();
            }

            skipTimer = new CountDownTimer(skip_time * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    skip++;
                    int pauseTime = (int) (millisUntilFinished / 1000);
                    Log.e("skip1==", "" + pauseTime);
                    Log.e("skip==", "" + pauseTime);
                    Log.e("mp1==", ""+mediaPlayer.isPlaying());
                    tv_skip_time.setText(pauseTime + "");
                    progressBar.setProgress(skip);
                    isSkipTimer = true;
                    isHorizontalTimer = false;
                    resumeSkip = pauseTime;
                }

                public void onFinish() {
                    isSkipTimer = false;
                    playMediaPlayer(2);
                    setExerciseData(pos);

                }

            }.start();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }


    /**
     * Cancels the rest and ready timers. A running exercise timer is routed through the pause
     * button's handler, so it lands on the pause screen. isCountDown and isSkipTimer are left
     * unchanged so resumeData can restart those phases.
     */
    public void pauseData() {
        try {
            if (skipTimer != null) {
                Log.e("isSkip==", "" + true);
                skipTimer.cancel();
            }

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            if (isHorizontalTimer) {
                img_pause_horizontal.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        pauseData();
        mInterstitialAd = null;
		interstitialCanceled = true;
        super.onPause();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * An interstitial is created and requested only when ConnectionDetector reports a connection.
     * When it is closed, the result screen opens.
     */
    private void callNewInterstitial() {
        cd = new ConnectionDetector(this);
        if (cd.isConnectingToInternet()) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.InterstitialAds));
            requestNewInterstitial();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    ContinueIntent();
                }
            });
        }
    }

    /**
     * Stops all timers and opens the result screen with the elapsed milliseconds, the exercise
     * count, the multi-workout flag and the list position. The same intent is used for the
     * completion notification.
     */
    private void ContinueIntent() {
        cancelTimer();
        Intent intent = new Intent(getApplicationContext(), ActivityResult.class);
        intent.putExtra("duration", activity_time);
        intent.putExtra("size", exerciseList.size());
        intent.putExtra(Utils.FROM_MULTI, true);
        intent.putExtra(Utils.SEND_POS, getPos);
        startActivity(intent);
        showNotification(getApplicationContext(), intent);
    }


    /**
     * Cancels the ready countdown as well, which matters when the skip button ends it early, then
     * shows the exercise image instead of the ready panel.
     */
    public void hideReadyView() {
        countDownTimer.cancel();
        layout_ready.setVisibility(View.GONE);
        layout_ready_img.setVisibility(View.GONE);
        tv_ready_timer.setVisibility(View.GONE);
        img_exercise.setVisibility(View.VISIBLE);
    }


    /**
     * Posts a completion notification that reopens the result screen. Importance is high from
     * Nougat on and 0 before it. A channel is created on Oreo and later, which API requires. The
     * fixed id 1 makes a later workout replace the earlier notification.
     */
    public void showNotification(Context mContext, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        int importance = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, "channel-01")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getResources().getString(R.string.congrats))
                .setContentText(getResources().getString(R.string.done_workout))
                .setAutoCancel(true);


        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addNextIntent(intent);

        // FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent, so the
        // notification carries this workout's duration.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        mBuilder.setContentIntent(resultPendingIntent);

        notificationManager.notify(1, mBuilder.build());
    }


    /**
     * Shows the exercise at the given index. A repetition entry such as "12x" speaks "12" and
     * waits for the done button. A timed entry sets the bar to its seconds, where "1:30" gives 90
     * and "45" gives 45, and starts setProgressTimer. The pause and skip handlers of the
     * horizontal bar are set again each time a timed exercise starts.
     */
    public void setExerciseData(int pos) {
        layout_skip.setVisibility(View.GONE);
        layout_main.setVisibility(View.VISIBLE);
        speak(modelExerciseDetail.get(pos).exercise_name, false);
        // Durations containing "x" are repetition counts, others are times in seconds or "m:ss"
        if (exerciseList.get(pos).duration.contains("x")) {
            String replace = exerciseList.get(pos).duration.replace("x", "");
            speak(getResources().getString(R.string.perform) + " " + replace + getResources().getString(R.string.steps), true);
            layout_horizontal_progress.setVisibility(View.GONE);
            layout_bottom_exercise.setVisibility(View.VISIBLE);
            setImageData(img_exercise);
            tv_exercise.setText("" + modelExerciseDetail.get(pos).exercise_name);
            tv_type.setText(getResources().getString(R.string.perform) + " " + exerciseList.get(pos).duration);
        } else {
            tv_horizontal_exercise_name.setText(modelExerciseDetail.get(pos).exercise_name);
            setImageData(img_exercise);
            layout_bottom_exercise.setVisibility(View.GONE);
            layout_horizontal_progress.setVisibility(View.VISIBLE);
            String txt = exerciseList.get(pos).duration;
            // Only one colon is handled: the first part is minutes and the second is seconds, and
            // a non-numeric part makes parseInt throw.
            if (txt.contains(":")) {
                String[] time = txt.split(":");
                exercise_seconds = (Integer.parseInt(time[0]) * 60) + Integer.parseInt(time[1]);
            } else {
                exercise_seconds = Integer.parseInt(txt);
            }
            horizontal_progress.setMax(exercise_seconds);
            horizontal_progress.setProgress(0);
            Log.e("time==", txt + "====" + exercise_seconds);
            Log.e("rest==", "" + true);
            setProgressTimer(exercise_seconds);
            speak(exercise_seconds + " " + getResources().getString(R.string.txt_second), true);

            img_pause_horizontal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (progress_timer != null) {
                        progress_timer.cancel();
                    }
                    setSkip(true);
                }
            });

            img_skip_horizontal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fills the bar and advances before cancelling the timer, so no further tick
                    // or finish runs for this exercise.
                    horizontal_progress.setProgress(exercise_seconds);
                    setNextData(false);
                    if (progress_timer != null) {
                        progress_timer.cancel();
                    }
                }
            });

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_feedback, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menuFeedback) {
            ActivitySetting.sendFeedback(ActivityMultiWorkoutDetail.this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set in onPause and cleared in onResume; while true, finishing the last exercise neither
     * shows an ad nor opens the result screen.
     */
    boolean interstitialCanceled;
    /**
     * Speaks through the shared TextToSpeech held by ActivityHome, only when Utils.isMute is true
     * (default true) and that engine exists. QUEUE_FLUSH drops whatever is still being spoken.
     * With isDelay the text is spoken one second later, so an immediate announcement such as the
     * exercise name can start before the follow-up replaces it.
     */
    public void speak(final String str, boolean isDelay) {
        try {
            Log.e("speak==", "" + str);
            if (preferences.getBoolean(Utils.isMute, true)) {
                Log.e("speak1==", "" + str);
                if (ActivityHome.tts != null) {
                    if (isDelay) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ActivityHome.tts.speak(str, TextToSpeech.QUEUE_FLUSH, null);
                            }
                        }, 1000);
                    } else {
                        ActivityHome.tts.speak(str, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            }
        }catch (NullPointerException | OutOfMemoryError e){
            e.printStackTrace();
        }

    }

}
