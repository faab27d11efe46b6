/*
 * Shows the screen reached after a workout. It reports the exercise count and elapsed time passed
 * in the Intent, and lets the user enter weight (kg or pounds) and height (cm or feet plus
 * inches). Validated values are stored in SharedPreferences under Utils.KG and Utils.METER, always
 * in kilograms and meters. calculateBMI reads those values back, draws the gauge, computes and
 * saves the BMI, and then setBmiData labels it. The ISKG and ISIN preference flags are state
 * shared by every handler: they decide which input fields are shown, which unit button is
 * highlighted and which scale the gauge uses.
 */
package com.Telsalix.exercises;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.Telsalix.exercises.SpeedView.Gauge;
import com.Telsalix.exercises.SpeedView.SpeedView;
import com.Telsalix.exercises.Views.CustomSeekBar;
import com.Telsalix.exercises.Views.ProgressItem;
import com.Telsalix.exercises.model.ModelMultiListData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * All state lives in view fields and the preference pair; onCreate must run init before any
 * listener or display method touches a view.
 */
public class ActivityResult extends AppCompatActivity {

    Button ok;
    DiscreteSeekBar seekBar;
    SpeedView speedView;
    TextView textSpeed;
    Toolbar toolbar;
    CustomSeekBar seekBar_bmi;
    EditText edt_weight, edt_cm, edt_kg;
    TextView btn_cm, btn_in, btn_pound, btn_kg,testing;
    EditText edt_in, edt_feet;
    Button btn_cal_bmi;
    TextView tv_exercise, tv_duration, tv_bmi_type;
    Button btn_play_again, btn_home, btn_share;
    /**
     * Elapsed workout time in milliseconds, which is how LongToTime reads it.
     */
    long duration;
    /**
     * Falls back to 8 when the launching Intent carries no "size" extra.
     */
    int exercise_count;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    boolean interstitialCanceled;
    /**
     * List position used to load the theme entry, and passed on again when the user plays again
     * from a multi-workout list.
     */
    int getPos = 0;

    LinearLayout layoutMainBg;
    /**
     * Chooses the destination of ContinueIntent.
     */
    boolean fromMulti = false;
    /**
     * Supplies the background and button image resources used for theming and for highlighting the
     * selected unit button.
     */
    ModelMultiListData modelMultiListData;

    /**
     * Pads values below ten to two characters, so 7 gives "07" while 12 stays "12".
     */
    public static String placeZeroIfNeed(int number) {
        return (number >= 10) ? Integer.toString(number) : String.format("0%s", Integer.toString(number));
    }

    /**
     * The four segment widths sum to totalSpan (18+7+5+10 = 40), so initData's percentages add up
     * to 100.
     */
    public float totalSpan = 40;

    public float first = 18;
    public float second = 7;
    public float third = 5;
    public float fourth = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // A missing extra gives 0 ms, which displays as "00:00".
        duration = getIntent().getLongExtra("duration", 0);
        exercise_count = getIntent().getIntExtra("size", 8);
        fromMulti = getIntent().getBooleanExtra(Utils.FROM_MULTI, false);
        getPos = getIntent().getIntExtra(Utils.SEND_POS, 0);

        preferences = getSharedPreferences(Utils.MY_PREF, MODE_PRIVATE);
        editor = preferences.edit();


        // Loaded before init and before any setBackground call, because both the theming and the
        // unit highlighting read its image fields.
        modelMultiListData = Utils.getListByPos(getPos, this);

        init();

        tv_exercise.setText(String.valueOf(exercise_count));
        tv_duration.setText(LongToTime(duration));

        btn_play_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContinueIntent();
            }
        });

        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.shareApp(ActivityResult.this);
            }
        });

        // The seek bar value is treated as kilograms. Each change copies it into whichever weight
        // field the ISKG flag selects, converting through Utils.kgToPound for pounds, and sets the
        // static Gauge.unit label, which is shared by every gauge.
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                if (preferences.getBoolean(Utils.ISKG, true)) {
                    edt_kg.setVisibility(View.VISIBLE);
                    edt_weight.setVisibility(View.GONE);
                    edt_kg.setText(String.valueOf(seekBar.getProgress()));

                    Gauge.unit = "kg";
                    setBackground(getApplicationContext(), btn_kg, btn_pound);

                } else {
                    edt_kg.setVisibility(View.GONE);
                    edt_weight.setVisibility(View.VISIBLE);
                    edt_weight.setText(String.valueOf(Utils.kgToPound(seekBar.getProgress())));
                    Gauge.unit = "LB";
                    setBackground(getApplicationContext(), btn_pound, btn_kg);
                }

                // The gauge shows the same number as the visible weight field.
                speedView.setSpeedAt(preferences.getBoolean(Utils.ISKG, true) ? seekBar.getProgress() : Utils.kgToPound(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });


        // This default is overwritten just below by calculateBMI, which picks 400 or 882 depending
        // on the stored unit.
        speedView.setMaxSpeed(400.0f);
        
        // Disabled so the BMI bar cannot be dragged; only setBmiData moves it.
        seekBar_bmi.setEnabled(false);
        speedView.setUnitUnderSpeedText(false);
        
        // Works from the stored preferences, not from the text fields, so it does not depend on
        // the fields being filled first.
        calculateBMI();

        if (preferences.getBoolean(Utils.ISKG, true)) {
            edt_kg.setVisibility(View.VISIBLE);
            edt_weight.setVisibility(View.GONE);
            // English symbols keep '.' as the decimal separator, so Float.parseFloat can read the
            // text back later in any device locale. The ".##" pattern shows at most two decimals,
            // for example 72.456 becomes "72.46" and 70.0 becomes "70".
            edt_kg.setText(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(preferences.getFloat(Utils.KG, Utils.DEFAULT_KG)));
            setBackground(getApplicationContext(), btn_kg, btn_pound);
        } else {
            edt_weight.setVisibility(View.VISIBLE);
            edt_kg.setVisibility(View.GONE);
            float convertVal = Utils.kgToPound(preferences.getFloat(Utils.KG, Utils.DEFAULT_KG));
            edt_weight.setText(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(convertVal));
            setBackground(getApplicationContext(), btn_pound, btn_kg);
        }

        // Imperial height is the default when the flag was never stored.
        if (preferences.getBoolean(Utils.ISIN, true)) {
            edt_cm.setVisibility(View.GONE);
            edt_in.setVisibility(View.VISIBLE);
            edt_feet.setVisibility(View.VISIBLE);
            Utils.meterToInchAndFeet(preferences.getFloat(Utils.METER, Utils.DEFAULT_METER), edt_feet, edt_in, true);
            setBackground(getApplicationContext(), btn_in, btn_cm);
        } else {
            setBackground(getApplicationContext(), btn_cm, btn_in);
            edt_in.setVisibility(View.GONE);
            edt_feet.setVisibility(View.GONE);
            edt_cm.setVisibility(View.VISIBLE);

            float getMeter = preferences.getFloat(Utils.METER, Utils.DEFAULT_METER);
            edt_cm.setText(String.valueOf(Utils.meterToCm(getMeter)));
        }

        clickListeners();
        initData();
        setThemeColorData();
    }

    /**
     * Applies the images of the theme entry chosen by getPos.
     */
    private void setThemeColorData() {

        layoutMainBg.setBackgroundResource(modelMultiListData.bgImage);
        ok.setBackgroundResource(modelMultiListData.btnBgImage);
        btn_cal_bmi.setBackgroundResource(modelMultiListData.btnBgImage);
    }

    /**
     * btnOne gets the selected look, with the theme background and white text. btnTwo gets the
     * unselected look, with a bordered rectangle and light text.
     */
    public void setBackground(Context context, TextView btnOne, TextView btnTwo) {
        btnOne.setBackgroundResource(modelMultiListData.bgImage);
        btnOne.setTextColor(context.getResources().getColor(R.color.white));
        btnTwo.setBackground(context.getResources().getDrawable(R.drawable.rect_layout_border));
        btnTwo.setTextColor(context.getResources().getColor(R.color.txt_light_color));
    }

    public void clickListeners() {

        // Redraws the gauge from the current seek bar position, using the same unit rule as the
        // seek bar listener.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speedView.setSpeedAt(preferences.getBoolean(Utils.ISKG, true) ? seekBar.getProgress() : Utils.kgToPound(seekBar.getProgress()));
            }
        });

        btn_kg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the pound field is showing, so tapping kg again does not convert
                // an already converted value.
                if (edt_weight.getVisibility() == View.VISIBLE) {
                    setBackground(getApplicationContext(), btn_kg, btn_pound);
                    edt_weight.setVisibility(View.GONE);
                    // An empty pound field falls back to the stored kilogram value instead of
                    // converting.
                    float convertVal = edt_weight.getText().length() > 0 ? Utils.poundToKg(Float.parseFloat(edt_weight.getText().toString())) : preferences.getFloat(Utils.KG, Utils.DEFAULT_KG);
                    edt_kg.setText(new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH)).format(convertVal));
                    edt_kg.setVisibility(View.VISIBLE);
                }
            }
        });

        btn_pound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the kg handler: converts only when leaving the kilogram field, and falls
                // back to the stored weight when the field is empty.
                if (edt_kg.getVisibility() == View.VISIBLE) {
                    setBackground(getApplicationContext(), btn_pound, btn_kg);
                    edt_weight.setVisibility(View.VISIBLE);
                    edt_kg.setVisibility(View.GONE);
                    float convertVal = edt_kg.getText().length() > 0 ? Utils.kgToPound(Float.parseFloat(edt_kg.getText().toString())) : Utils.kgToPound(preferences.getFloat(Utils.KG, Utils.DEFAULT_KG));
                    edt_weight.setText(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(convertVal));
                }
            }
        });

        btn_cm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches from feet and inches to centimetres only while the imperial fields are
                // visible.
                if (edt_in.getVisibility() == View.VISIBLE) {
                    setBackground(getApplicationContext(), btn_cm, btn_in);
                    edt_feet.setVisibility(View.GONE);
                    edt_in.setVisibility(View.GONE);
                    edt_cm.setVisibility(View.VISIBLE);

                    // Conversion needs both feet and inches. If either is empty, the stored height
                    // in meters is shown as centimetres instead.
                    if (edt_feet.getText().length() > 0 && edt_in.getText().length() > 0) {
                        float getCm = Utils.meterToCm(Utils.feetAndInchToMeter(Integer.parseInt(edt_feet.getText().toString()), Integer.parseInt(edt_in.getText().toString())));

                        edt_cm.setText(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(getCm));
                    } else {
                        edt_cm.setText(String.valueOf(Utils.meterToCm(preferences.getFloat(Utils.METER, Utils.DEFAULT_METER))));
                    }
                }
            }
        });

        btn_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the cm field is empty, the stored meter value fills the feet and inch
                // fields.
                if (edt_cm.getVisibility() == View.VISIBLE) {
                    setBackground(getApplicationContext(), btn_in, btn_cm);
                    edt_feet.setVisibility(View.VISIBLE);
                    edt_in.setVisibility(View.VISIBLE);
                    edt_cm.setVisibility(View.GONE);

                    if (edt_cm.getText().length() > 0) {
                        Utils.meterToInchAndFeet(Utils.cmToMeter(Float.parseFloat(edt_cm.getText().toString())), edt_feet, edt_in, true);
                    } else {
                        Utils.meterToInchAndFeet(preferences.getFloat(Utils.METER, Utils.DEFAULT_METER), edt_feet, edt_in, true);
                    }
                }

            }
        });

        // Validates weight first, then height. Each failure shows a toast and returns before
        // calculateBMI, but a weight that passed is already written to preferences when the height
        // check fails.
        btn_cal_bmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (edt_kg.getVisibility() == View.VISIBLE) {

                    // An empty field becomes 0, which fails the range check and shows the toast.
                    float kg = edt_kg.getText().length() > 0 ? Float.valueOf(edt_kg.getText().toString()) : 0;

                    // The accepted range is above 10 and up to 400 kg: 10 is rejected and 400 is
                    // accepted.
                    if (kg > 10 && kg <= 400) {
                        editor.putBoolean(Utils.ISKG, true);
                        editor.putFloat(Utils.KG, kg);
                        editor.commit();
                        editor.apply();
                        speedView.setMaxSpeed(400.0f);
                        Gauge.unit = "kg";
                        speedView.setSpeedAt(kg);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid_weight), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {

                    // Pounds are converted to kilograms first, so the same kilogram range applies
                    // and the stored value is always in kg.
                    float kg = edt_weight.getText().length() > 0 ? Utils.poundToKg(Float.parseFloat(edt_weight.getText().toString())) : 0;
                    if (kg > 10 && kg <= 400) {
                        editor.putBoolean(Utils.ISKG, false);
                        editor.putFloat(Utils.KG, kg);
                        editor.commit();
                        editor.apply();
                        // The pound scale's maximum is about 400 kg expressed in pounds, so both
                        // units share the same weight limit on the gauge.
                        speedView.setMaxSpeed(882.0f);
                        Gauge.unit = "LB";
                        speedView.setSpeedAt(Utils.kgToPound(kg));
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid_weight), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (edt_cm.getVisibility() == View.VISIBLE) {
                    float cm = edt_cm.getText().length() > 0 ? Float.parseFloat(edt_cm.getText().toString()) : 0;

                    // Both bounds are exclusive, so 20 cm and 400 cm are both rejected.
                    if (cm > 20 && cm < 400) {
                        float meter = Utils.cmToMeter(cm);
                        editor.putFloat(Utils.METER, meter);
                        editor.putBoolean(Utils.ISIN, false);
                        editor.commit();
                        editor.apply();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid_height), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    int feet = edt_feet.getText().length() > 0 ? Integer.parseInt(edt_feet.getText().toString()) : 0;
                    int inch = edt_in.getText().length() > 0 ? Integer.parseInt(edt_in.getText().toString()) : 0;
                    // Feet must be 1 to 13 and inches at most 12, and 13 ft is allowed only with 0
                    // in. For example, 13/0 and 5/12 pass, while 13/1 and 0/11 fail. Empty fields
                    // count as 0, so an empty feet field is rejected.
                    if ((feet == 13 && inch > 0) || inch > 12 || feet < 1 || feet > 13) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid_height), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        editor.putBoolean(Utils.ISIN, true);
                        float meter = Utils.feetAndInchToMeter(feet, inch);
                        // Rounds the height to two decimals by formatting and parsing it back, so
                        // 1.7784 is stored as 1.78. The English symbols keep the parse working in
                        // comma-decimal locales.
                        meter = Float.parseFloat(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(meter));
                        editor.putFloat(Utils.METER, meter);
                        editor.commit();
                        editor.apply();
                    }
                }
                calculateBMI();
            }
        });
    }

    /**
     * Splits milliseconds into whole minutes plus leftover seconds. For example, 125000 ms gives 2
     * minutes and 125 - 120 = 5 seconds, shown as "02:05". Hours are not split out, so 6000000 ms
     * shows as "100:00".
     */
    public String LongToTime(long get_time) {
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(get_time);
        int second = (int) (TimeUnit.MILLISECONDS.toSeconds(get_time) - TimeUnit.MINUTES.toSeconds(minutes));
        return placeZeroIfNeed(minutes) + ":" + placeZeroIfNeed(second);
    }

    private void init() {

        speedView = findViewById(R.id.speedView);
        seekBar = findViewById(R.id.seekBar);
        textSpeed = findViewById(R.id.textSpeed);
        ok = findViewById(R.id.ok);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is expected to
        // exist here; requireNonNull throws if it does not.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.congrats));
        // The toolbar's up arrow goes through the same home navigation as the Home button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        seekBar_bmi = findViewById(R.id.seekBar_bmi);
        edt_weight = findViewById(R.id.edt_weight);
        edt_kg = findViewById(R.id.edt_kg);
        tv_bmi_type = findViewById(R.id.tv_bmi_type);
        edt_cm = findViewById(R.id.edt_cm);
        edt_in = findViewById(R.id.edt_in);
        edt_feet = findViewById(R.id.edt_feet);
        btn_cm = findViewById(R.id.btn_cm);
        btn_kg = findViewById(R.id.btn_kg);
        btn_in = findViewById(R.id.btn_in);

        layoutMainBg = findViewById(R.id.layoutMainBg);
        btn_pound = findViewById(R.id.btn_pound);
        btn_cal_bmi = findViewById(R.id.btn_cal_bmi);
        tv_exercise = findViewById(R.id.tv_exercise);
        tv_duration = findViewById(R.id.tv_duration);
        btn_play_again = findViewById(R.id.btn_play_again);
        btn_home = findViewById(R.id.btn_home);
        btn_share = findViewById(R.id.btn_share);
        testing = findViewById(R.id.testing);

    }

    /**
     * Reads kilograms and meters from preferences, with Utils defaults when nothing is stored. It
     * positions the seek bar and gauge, then stores BMI = kg / meter². For example, 70 kg at 1.75
     * m gives 70 / 3.0625 ≈ 22.86.
     */
    public void calculateBMI() {

        SharedPreferences sp = getSharedPreferences(Utils.MY_PREF, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The seek bar takes the truncated value, so 72.8 kg sets progress 72.
        float kg = sp.getFloat(Utils.KG, Utils.DEFAULT_KG);
        ///Update Bmi Stats
        seekBar.setProgress((int) kg);
        // The preferences field and sp open the same preference file, so this flag matches the
        // values just read.
        if (preferences.getBoolean(Utils.ISKG, true)) {
            Gauge.unit = "kg";
            speedView.setMaxSpeed(400.0f);
            speedView.speedTo(kg);
        } else {
            Gauge.unit = "LB";
            speedView.setMaxSpeed(882.0f);
            speedView.speedTo(Utils.kgToPound(kg));
        }

        float meter = sp.getFloat(Utils.METER, Utils.DEFAULT_METER);
        float bmi = kg / (meter * meter);
        Log.e("bmi==", "" + bmi);
        editor.putFloat(Utils.BMI, bmi);
        // apply updates the in-memory preferences at once, so setBmiData's read on the next line
        // already sees this BMI.
        editor.apply();

        setBmiData();
    }

    /**
     * Reads back the BMI saved by calculateBMI. A missing value gives 0 and the underweight label.
     */
    public void setBmiData() {
        SharedPreferences sp = getSharedPreferences(Utils.MY_PREF, MODE_PRIVATE);

        float bmi = sp.getFloat(Utils.BMI, 0);
        // Truncates the BMI for the bar, so 22.86 becomes 22.
        seekBar_bmi.setProgress((int) bmi);


        // The checks run from the highest threshold down, so each boundary belongs to the upper
        // class: 25.0 is overweight and 30.0 is obese. A BMI of 22.86 lands on healthy weight.
        if (bmi >= 30) {
            tv_bmi_type.setText(getResources().getString(R.string.obese));
        } else if (bmi >= 25) {
            tv_bmi_type.setText(getResources().getString(R.string.overweight));
        } else if (bmi >= 18.5) {
            tv_bmi_type.setText(getResources().getString(R.string.health_weight));
        } else {
            tv_bmi_type.setText(getResources().getString(R.string.under_weight));
        }

    }

    /**
     * These labels equal the running totals of the segment widths (18, 25, 30, 40), close to the
     * BMI class limits used in setBmiData.
     */
    public String[] stringList = {"18.5", "25", "30", "40"};


    /**
     * Builds four coloured segments of 45%, 17.5%, 12.5% and 25% of the bar from the width fields.
     * It stores the colour resource ids and hands them, with the labels, to the BMI bar.
     */
    public void initData() {

        ArrayList<ProgressItem> progressItemList = new ArrayList<>();

        ProgressItem mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (first / totalSpan) * 100;
        Log.i("Progress", "" + mProgressItem.progressItemPercentage);
        mProgressItem.color = R.color.color1;
        progressItemList.add(mProgressItem);

        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (second / totalSpan) * 100;
        mProgressItem.color = R.color.color2;
        progressItemList.add(mProgressItem);

        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (third / totalSpan) * 100;
        mProgressItem.color = R.color.color3;
        progressItemList.add(mProgressItem);

        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (fourth / totalSpan) * 100;
        mProgressItem.color = R.color.color4;
        progressItemList.add(mProgressItem);

        seekBar_bmi.initData(progressItemList, stringList);
        // Forces a redraw so the new segments appear without waiting for another layout pass.
        seekBar_bmi.invalidate();
    }

    /**
     * super is not called, so this activity is not finished here; back and Home only start
     * ActivityHome on top of it.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(getApplicationContext(), ActivityHome.class);
        startActivity(i);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Defaults to the single workout detail screen without extras. When the workout came from a
     * multi-workout list, it goes to that list instead and passes the same position.
     */
    private void ContinueIntent() {
        Intent intent = new Intent(getApplicationContext(), ActivityWorkoutDetail.class);
        if (fromMulti) {
            intent = new Intent(getApplicationContext(), ActivityMultiWorkoutList.class);
            intent.putExtra(Utils.SEND_POS, getPos);
        }
        startActivity(intent);


    }

    @Override
    public void onPause() {
        // The flag is set on every pause, before the framework's own pause handling runs.
        interstitialCanceled = true;
        super.onPause();

    }
}
