/*
 * Shows a calendar of per-day exercise history, the next reminder time, and a weight and height
 * panel that computes BMI and displays it on a speed-style gauge and a four-colour segmented bar.
 * onCreate only sets up the interstitial ad; requestNewInterstitial then does the rest of the
 * screen setup, so it must finish before any listener fires. Weight is always stored in
 * SharedPreferences as kilograms under KG and height as metres under METER. ISKG and ISIN only
 * record which units the user last saved. calculateBMI writes BMI from those stored values, and
 * setBmiData reads it back to move the bar and pick the category text.
 */
package com.Telsalix.exercises;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.Telsalix.exercises.SpeedView.Gauge;
import com.Telsalix.exercises.SpeedView.SpeedView;
import com.Telsalix.exercises.Views.CustomSeekBar;
import com.Telsalix.exercises.Views.ProgressItem;
import com.Telsalix.exercises.data.DataManager;
import com.Telsalix.exercises.model.ModelHistory;
import com.Telsalix.exercises.model.ModelMultiListData;
import com.Telsalix.exercises.model.ReminderModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class ActivityCalender extends AppCompatActivity
{
    CalendarView calender;
    LinearLayout layout_history;
    Toolbar toolbar;
    TextView tv_reminder,tv_done,tv_date;
    EditText edt_weight;
    Button ok,btn_cal_bmi;
    ImageView img_add_reminder;
    EditText edt_kg;
    TextView tv_bmi_type;
    EditText edt_cm,edt_in,edt_feet;
    TextView btn_cm,btn_kg,btn_in,btn_pound;
    CustomSeekBar seekBar_bmi;
    /**
     * Labels for the boundaries of the segmented BMI bar; initData builds one coloured segment for
     * each label.
     */
    public String[] stringList={"18.5","25","30","40"};
    /**
     * Segment widths in BMI units; 18+7+5+10 equals totalSpan, so the four percentages in initData
     * add up to 100.
     */
    public float totalSpan=40.0f,first= 18.0f,second = 7.0f,third = 5.0f,fourth = 10.0f;
    SpeedView speedView;
    TextView textSpeed;
    /**
     * Each static helper below only passes through to the matching Utils method, so they can be
     * called without naming Utils.
     */
    public static float cmToMeter(float cm){
        return Utils.cmToMeter(cm);
    }
    public static float meterToCm(float m){
        return Utils.meterToCm(m);
    }
    DiscreteSeekBar seekBar;
    public static float feetAndInchToMeter(int feet, int inch) {
        return Utils.feetAndInchToMeter(feet, inch);
    }
    public static float poundToKg(float pound) {
        return Utils.poundToKg(pound);
    }
    public static float kgToPound(float kg) {
        return Utils.kgToPound(kg);
    }
    /**
     * Writes the converted feet and inches straight into the two given fields rather than
     * returning a value.
     */
    public static void meterToInchAndFeet(float m, EditText feet, EditText in, boolean isUpdate) {
        Utils.meterToInchAndFeet(m, feet, in, isUpdate);
    }

    DataManager manager;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * The same interstitial is reused for every load; the listener set in requestNewInterstitial
     * replaces the onAdClosed listener set in onCreate.
     */
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.InterstitialAds));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }
    /**
     * Besides loading the ad, this does all remaining screen setup, so the views and fields are
     * not ready until it has run once.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
        // Loading is asynchronous, so this check only passes if an ad was already loaded;
        // otherwise the onAdLoaded callback below shows it one second after loading.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        mInterstitialAd.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mInterstitialAd.show();
                            }
                        }, 1000);

                    }
                }
        );

        preferences = getSharedPreferences(Utils.MY_PREF, Context.MODE_PRIVATE);
        editor = preferences.edit();

        // Starts with an empty list so the history click handler has a list to check before any
        // date is loaded.
        historyList=new ArrayList<>();
        // Theme data for list position 0 supplies the toolbar and button drawables used by
        // setThemeColorData and SetBackground.
        modelMultiListData = Utils.getListByPos(0, ActivityCalender.this);

        manager = DataManager.getInstance(getApplicationContext());
        // The database is opened only for this one read and closed right after.
        manager.open();
        reminderModelList = manager.getReminderData();
        manager.close();

        calendars =  Calendar.getInstance();
        format = new SimpleDateFormat(Utils.DATE_FORMAT, Locale.US);

        // Must run before any line below, because the calls that follow use the views that init
        // looks up.
        init();
        speedView.setMaxSpeed(400);
        seekBar_bmi.setEnabled(false);
        speedView.setUnitUnderSpeedText(false);
        // Fills the gauge, the weight seek bar and the BMI bar from stored values before any
        // listener is attached.
        calculateBMI();


        calendars.setTime(calendars.getTime());
        // Today's date, formatted with the same pattern the calendar listener uses, so both
        // produce matching history keys.
        current_date = format.format(calendars.getTime());
        setHistory(current_date);

        layout_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the date shown in tv_date, which setHistory keeps in step with the date
                // whose history was last loaded.
                String selDate = tv_date.getText().toString();
                Log.e("listSize=", "" + historyList.size());
                if (historyList != null && historyList.size() > 0) {
                    Intent intent = new Intent(getApplicationContext(), ActivityHistory.class);
                    intent.putExtra("date", selDate);
                    startActivity(intent);
                } else {
                    Toast.makeText(ActivityCalender.this, getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                }
            }
        });
        calender.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            // CalendarView months start at 0, as Calendar.set expects, so the values pass straight
            // through; for example 2 and 15 give the fifteenth of March.
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                cal.set(year, month, dayOfMonth);
                Log.e("select1==", "" + format.format(cal.getTime()));
                setHistory(format.format(cal.getTime()));
            }
        });
        if(reminderModelList!=null && reminderModelList.size()>0){
            // Only the first reminder's time is shown, in whatever order getReminderData returns
            // them.
            tv_reminder.setText(reminderModelList.get(0).time);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seek bar holds kilograms, so its value is converted only when the pound unit
                // is stored.
                speedView.setSpeedAt(preferences.getBoolean(Utils.ISKG, true) ? seekBar.getProgress() : kgToPound(seekBar.getProgress()));
            }
        });
        img_add_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ActivityReminder.class);
                startActivity(intent);
            }
        });
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // The stored unit flag decides which field shows the seek bar value, so dragging
                // never changes units and does not save anything.
                if (preferences.getBoolean(Utils.ISKG, true)) {
                    edt_kg.setVisibility(View.VISIBLE);
                    edt_weight.setVisibility(View.GONE);
                    edt_kg.setText(String.valueOf(seekBar.getProgress()));
                    // Gauge.unit is set on the class rather than on speedView, so the label is
                    // shared by every Gauge.
                    Gauge.unit = "kg";
                    SetBackground(getApplicationContext(), btn_kg, btn_pound);
                } else {
                    edt_kg.setVisibility(View.GONE);
                    edt_weight.setVisibility(View.VISIBLE);
                    edt_weight.setText(String.valueOf(kgToPound(seekBar.getProgress())));
                    Gauge.unit = "LB";
                    SetBackground(getApplicationContext(), btn_pound, btn_kg);
                }
                speedView.setSpeedAt(preferences.getBoolean(Utils.ISKG, true) ? seekBar.getProgress() : kgToPound(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
        initData();
        // Fills the weight field from the stored kilograms, converting to pounds for display when
        // ISKG is false.
        if (preferences.getBoolean(Utils.ISKG, true)) {
            edt_kg.setVisibility(View.VISIBLE);
            edt_weight.setVisibility(View.GONE);
            // English symbols keep '.' as the decimal separator so Float.parseFloat can read the
            // text back; ".##" drops a leading zero, so 70.456 shows as "70.46" and 0.5 as ".5".
            String value = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(preferences.getFloat(Utils.KG, Utils.DEFAULT_KG));
            edt_kg.setText(value);
            SetBackground(getApplicationContext(),btn_kg,btn_pound);
        } else {
            edt_weight.setVisibility(View.VISIBLE);
            edt_kg.setVisibility(View.GONE);
            float kg = kgToPound(preferences.getFloat(Utils.KG, Utils.DEFAULT_KG));
            String value = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(kg);
            edt_weight.setText(value);
            SetBackground(getApplicationContext(),btn_pound,btn_kg);
        }
        // Height is shown either as feet plus inches or as centimetres, always derived from the
        // stored metres.
        if (preferences.getBoolean(Utils.ISIN, true)) {
            edt_cm.setVisibility(View.GONE);
            edt_in.setVisibility(View.VISIBLE);
            edt_feet.setVisibility(View.VISIBLE);
            meterToInchAndFeet(preferences.getFloat(Utils.METER, Utils.DEFAULT_METER), edt_feet, edt_in, true);
            SetBackground(getApplicationContext(),btn_in,btn_cm);
        } else {
            SetBackground(getApplicationContext(),btn_cm,btn_in);
            edt_feet.setVisibility(View.GONE);
            edt_in.setVisibility(View.GONE);
            edt_cm.setVisibility(View.VISIBLE);
            float value = preferences.getFloat(Utils.METER, Utils.DEFAULT_METER);
            edt_cm.setText(String.valueOf(meterToCm(value)));
        }

        btn_kg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when the pound field is showing, so pressing the already-selected unit
                // changes nothing.
                if (edt_weight.getVisibility() == View.VISIBLE) {
                    SetBackground(getApplicationContext(),btn_kg,btn_pound);
                    edt_weight.setVisibility(View.GONE);
                    // An empty pound field falls back to the stored kilograms. Only the display
                    // changes; nothing is saved until the BMI button is pressed.
                    float weight = edt_weight.getText().length() > 0 ? poundToKg(Float.parseFloat(edt_weight.getText().toString())) : preferences.getFloat(Utils.KG, Utils.DEFAULT_KG);
                    String value = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH)).format(weight);
                    edt_kg.setText(value);
                    edt_kg.setVisibility(View.VISIBLE);
                }
            }
        });
        btn_pound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_kg.getVisibility() == View.VISIBLE) {
                    SetBackground(getApplicationContext(),btn_pound,btn_kg);
                    edt_weight.setVisibility(View.VISIBLE);
                    edt_kg.setVisibility(View.GONE);
                    // Converts the typed kilograms, or the stored kilograms if the field is empty,
                    // into pounds for display.
                    float weight = edt_kg.getText().length() > 0 ? kgToPound(Float.valueOf(edt_kg.getText().toString())) : kgToPound(preferences.getFloat(Utils.KG, Utils.DEFAULT_KG));
                    String value = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(weight);
                    edt_weight.setText(value);
                }
            }
        });
        btn_cm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_feet.getVisibility() == View.VISIBLE) {
                    SetBackground(getApplicationContext(),btn_cm,btn_in);
                    edt_feet.setVisibility(View.GONE);
                    edt_in.setVisibility(View.GONE);
                    edt_cm.setVisibility(View.VISIBLE);
                    // Both fields must be filled to convert; otherwise centimetres come from the
                    // stored metres. For example, 5 ft 10 in becomes metres and is then shown in
                    // centimetres with up to two decimals.
                    if (edt_feet.getText().length() > 0 && edt_in.getText().length() > 0) {
                        float value = feetAndInchToMeter(Integer.parseInt(edt_feet.getText().toString()), Integer.parseInt(edt_in.getText().toString()));
                        String value2 = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(meterToCm(value));
                        edt_cm.setText(value2);
                    } else {
                        float value = preferences.getFloat(Utils.METER, Utils.DEFAULT_METER);
                        edt_cm.setText(String.valueOf(meterToCm(value)));
                    }
                }
            }
        });
        btn_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_cm.getVisibility() == View.VISIBLE) {
                    SetBackground(getApplicationContext(),btn_in,btn_cm);
                    edt_feet.setVisibility(View.VISIBLE);
                    edt_in.setVisibility(View.VISIBLE);
                    edt_cm.setVisibility(View.GONE);
                    // An empty centimetre field falls back to the stored metres before the split
                    // into feet and inches.
                    if (edt_cm.getText().length() > 0) {
                        meterToInchAndFeet(cmToMeter(Float.parseFloat(edt_cm.getText().toString())), edt_feet, edt_in, true);
                    } else {
                        meterToInchAndFeet(preferences.getFloat(Utils.METER, Utils.DEFAULT_METER), edt_feet, edt_in, true);
                    }
                }
            }
        });

        btn_cal_bmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visible weight field tells which unit the user entered. Each branch checks
                // its value, then saves it before the height is checked.
                if (edt_kg.getVisibility() == View.VISIBLE) {
                    float validWeight = edt_kg.getText().length() > 0 ? Float.valueOf(edt_kg.getText().toString()) : 0;
                    // The accepted range is above 10 and up to 400 kg. An invalid value shows a
                    // toast and returns before the height or BMI is touched.
                    if (validWeight > 10 && validWeight <= 400) {
                        editor.putBoolean(Utils.ISKG, true);
                        editor.putFloat(Utils.KG, validWeight);
                        editor.apply();
                        //Weight Bar Set
                        speedView.setMaxSpeed(400);
                        Gauge.unit = "kg";
                        speedView.setSpeedAt(validWeight);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid_weight), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    // Pounds are turned into kilograms before the range check, so both units share
                    // one kilogram limit and KG always holds kilograms.
                    float validWeight = edt_weight.getText().length() > 0 ? poundToKg(Float.parseFloat(edt_weight.getText().toString())) : 0;
                    if (validWeight > 10 && validWeight <= 400) {
                        editor.putBoolean(Utils.ISKG, false);
                        editor.putFloat(Utils.KG, validWeight);
                        editor.commit();
                        editor.apply();
                        //Weight Bar Set
                        speedView.setMaxSpeed(882);
                        Gauge.unit = "LB";
                        speedView.setSpeedAt(kgToPound(validWeight));
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid_weight), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (edt_cm.getVisibility() == View.VISIBLE) {
                    // Centimetres must be strictly between 20 and 400. They are stored as metres,
                    // and ISIN is set to false.
                    float validHeight = edt_cm.getText().length() > 0 ? Float.parseFloat(edt_cm.getText().toString()) : 0;
                    if (validHeight > 20 && validHeight < 400) {
                        float value = cmToMeter(validHeight);
                        editor.putFloat(Utils.METER, value);
                        editor.putBoolean(Utils.ISIN, false);
                        editor.commit();
                        editor.apply();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid_height), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    // An empty feet or inches field counts as 0, so an empty feet field fails the
                    // feet >= 1 check.
                    int validFeets = edt_feet.getText().length() > 0 ? Integer.parseInt(edt_feet.getText().toString()) : 0;
                    int validInches = edt_in.getText().length() > 0 ? Integer.parseInt(edt_in.getText().toString()) : 0;
                    // Accepts 1 to 13 feet with 0 to 12 inches, but exactly 13 ft must have 0
                    // inches. For example, 5 ft 13 in and 13 ft 1 in are rejected, while 13 ft 0
                    // in passes.
                    if ((validFeets == 13 && validInches > 0) ||
                            validInches > 12 ||
                            validFeets < 1 ||
                            validFeets > 13) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid_height), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    editor.putBoolean(Utils.ISIN, true);
                    float f = feetAndInchToMeter(validFeets, validInches);
                    // Rounds the metres to two decimals by formatting and parsing again; English
                    // symbols keep the text parseable.
                    float val = Float.parseFloat(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(f));
                    editor.putFloat(Utils.METER, val);
                    editor.commit();
                    editor.apply();
                }
                // Runs only when both weight and height passed, so the BMI always comes from the
                // values just saved.
                calculateBMI();
            }
        });
        setThemeColorData();
    }
    /**
     * Applies the drawables from the theme data loaded in requestNewInterstitial, so it must run
     * after that data is set.
     */
    private void setThemeColorData() {
        toolbar.setBackgroundResource(modelMultiListData.bgImage);
        ok.setBackgroundResource(modelMultiListData.btnBgImage);
        btn_cal_bmi.setBackgroundResource(modelMultiListData.btnBgImage);
    }

    String current_date;
    Calendar calendars;
    ModelMultiListData modelMultiListData;
    CardView card_history;
    Format format;
    /**
     * Looks up every view used by the listeners and BMI methods, and routes the toolbar's back
     * arrow through onBackPressed.
     */
    private void init() {
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws at once if the theme provides no action bar, instead of failing
        // later at setTitle.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.calendar));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        calender=findViewById(R.id.calender);
        layout_history=findViewById(R.id.layout_history);
        card_history=findViewById(R.id.card_history);
        tv_reminder=findViewById(R.id.tv_reminder);
        tv_done=findViewById(R.id.tv_done);
        tv_date=findViewById(R.id.tv_date);
        edt_weight= findViewById(R.id.edt_weight);
        img_add_reminder=findViewById(R.id.img_add_reminder);
        edt_kg= findViewById(R.id.edt_kg);
        tv_bmi_type= findViewById(R.id.tv_bmi_type);
        edt_cm=findViewById(R.id.edt_cm);
        edt_in=findViewById(R.id.edt_in);
        edt_feet=findViewById(R.id.edt_feet);
        btn_cm=findViewById(R.id.btn_cm);
        btn_kg=findViewById(R.id.btn_kg);
        btn_in=findViewById(R.id.btn_in);
        btn_pound=findViewById(R.id.btn_pound);
        seekBar_bmi=findViewById(R.id.seekBar_bmi);
        speedView=findViewById(R.id.speedView);
        seekBar=findViewById(R.id.seekBar);
        ok=findViewById(R.id.ok);
        btn_cal_bmi=findViewById(R.id.btn_cal_bmi);
        textSpeed=findViewById(R.id.textSpeed);
    }
    List<ModelHistory> historyList;
    /**
     * Shows the date, loads that day's history into historyList, and marks the card done only when
     * there are 10 or more entries.
     */
    private void setHistory(String date){
        Log.e("h_date==", "" + date);
        tv_date.setText(date);
        // Reset before the query, so if the query throws, the list stays empty and the history
        // click shows the no-data toast.
        historyList=new ArrayList<>();
        try {
            manager.open();
            historyList = manager.getAllHistory(date);
            manager.close();
            Log.e("History Size==", "" + historyList.size());
            // Threshold example: 10 entries give the primary colour and the done text, while 9
            // give the incomplete colour and the not-done text.
            if (historyList != null && historyList.size() >= 10) {
                card_history.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tv_done.setText(getResources().getString(R.string.done));
            } else {
                card_history.setCardBackgroundColor(getResources().getColor(R.color.incomplete));
                tv_done.setText(getResources().getString(R.string.not_done));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("err=","" + e.getMessage());
        }
    }
    List<ReminderModel> reminderModelList=new ArrayList<>();
    /**
     * Builds the four coloured segments of the BMI bar from the span fields. For example,
     * 18/40*100 = 45%, then 17.5%, 12.5% and 25%, which add up to 100%.
     */
    public void initData() {
        ArrayList<ProgressItem> arrayList = new ArrayList<>();
        ProgressItem mProgressItem1 = new ProgressItem();
        mProgressItem1.progressItemPercentage = ( first/totalSpan)*100;
        Log.i("Progress", mProgressItem1.progressItemPercentage +"");
        mProgressItem1.color = R.color.color1;
        arrayList.add(mProgressItem1);
        ProgressItem mProgressItem2 = new ProgressItem();
        mProgressItem2.progressItemPercentage = (second/totalSpan)*100;
        mProgressItem2.color = R.color.color2;
        arrayList.add(mProgressItem2);
        ProgressItem mProgressItem3 = new ProgressItem();
        mProgressItem3.progressItemPercentage = ((third /totalSpan)*100);
        mProgressItem3.color = R.color.color3;
        arrayList.add(mProgressItem3);
        ProgressItem mProgressItem4 = new ProgressItem();
        mProgressItem4.progressItemPercentage = ((fourth /totalSpan)*100);
        mProgressItem4.color = R.color.color4;
        arrayList.add(mProgressItem4);
        seekBar_bmi.initData(arrayList,stringList);
        // Forces a redraw so the new segments appear even if the bar was already laid out.
        seekBar_bmi.invalidate();
    }
    /**
     * Reads the stored kilograms and metres, updates the weight controls, then saves kg / m² under
     * BMI. For example, 70 kg and 1.75 m give about 22.86.
     */
    public void calculateBMI(){
        SharedPreferences preferences = getSharedPreferences(Utils.MY_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        float kg = preferences.getFloat(Utils.KG, Utils.DEFAULT_KG);
        //Weight Bar Set
        seekBar.setProgress((int) kg);
        if (preferences.getBoolean(Utils.ISKG, true)) {
            Gauge.unit = "kg";
            speedView.setMaxSpeed(400);
            speedView.speedTo(kg);
        } else {
            Gauge.unit = "LB";
            speedView.setMaxSpeed(882);
            speedView.speedTo(kgToPound(kg));
        }
        float m = preferences.getFloat(Utils.METER, Utils.DEFAULT_METER);
        // Weight is always kilograms here, whatever unit is on screen, so the formula needs no
        // conversion.
        float bmi = kg / (m * m);
        Log.e("bmi==",""+bmi);
        editor.putFloat(Utils.BMI, bmi);
        editor.apply();
        // Runs after the BMI is stored, because setBmiData reads it back from preferences.
        setBmiData();
    }
    /**
     * Chooses the category from thresholds that match the bar labels. For example, a BMI of 22.86
     * is at least 18.5 but below 25, so it shows the healthy-weight text, and the bar is set to
     * 22.
     */
    public void setBmiData(){
        SharedPreferences preferences = getSharedPreferences(Utils.MY_PREF, Context.MODE_PRIVATE);
        // Falls back to 0 when no BMI has been stored, which shows the underweight text.
        float bmiValue=preferences.getFloat(Utils.BMI, 0);
        Log.e("GetBmi==",""+bmiValue);
        seekBar_bmi.setProgress((int) bmiValue);
        if(bmiValue >= 30){
            tv_bmi_type.setText(getResources().getString(R.string.obese));
        }else if(bmiValue >= 25){
            tv_bmi_type.setText(getResources().getString(R.string.overweight));

        }else if(bmiValue >= 18.5){
            tv_bmi_type.setText(getResources().getString(R.string.health_weight));
        }else{
            tv_bmi_type.setText(getResources().getString(R.string.under_weight));
        }
    }
        @Override
        public void onBackPressed(){
                startActivity(new Intent(getApplicationContext(), ActivityHome.class));
        }
    /**
     * Marks txt as the selected unit, with the theme background and white text, and gives
     * txt_other the plain border and light text. Callers pass the chosen unit first.
     */
    public void SetBackground(Context context,TextView txt,TextView txt_other) {
        txt.setBackgroundResource(modelMultiListData.bgImage);
        txt.setTextColor(context.getResources().getColor(R.color.white));
        txt_other.setBackground(context.getResources().getDrawable(R.drawable.rect_layout_border));
        txt_other.setTextColor(context.getResources().getColor(R.color.txt_light_color));
    }
    }
