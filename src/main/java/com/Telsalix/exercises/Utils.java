/*
 * Shared static helpers and constants for the app's activities. The constants include the date
 * pattern used to look up today's history, and the asset path and extension that build exercise
 * GIF locations. The methods convert between metric and imperial height and weight, compute
 * integer percentages, start activities and launch a share chooser. They also build the fixed list
 * of home-screen categories, where getListByPos rebuilds that list on each call and picks one
 * entry by index.
 */
package com.Telsalix.exercises;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.EditText;

import com.Telsalix.exercises.model.ModelMultiListData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Utils {

    static String MY_PREF = "my_prefs";
    static String SEND_POS = "sendPos";
    static String FROM_MULTI = "fromMulti";
    static String isMute = "isMute";
    static String isSound = "isSound";
    static String COUNT_DOWN_TIME = "countDownTime";
    static String REST_TIME = "restTime";
    static String KG = "KG";
    static String METER = "METER";
    static String BMI = "bmi";
    static String LEVEL_TYPE = "level_type";
    static String ISKG = "inKg";
    static String ISIN = "inIn";
    static int DEFAULT_KG = 50;
    static float DEFAULT_METER = 1.524f;
    static String SELECT_EDT_ID = "selected_id";
    static String DATE_FORMAT = "dd/MM/yyyy";
    static public String TBL_MAIN_CAT = "tbl_main_cat";
    static public String TBL_EXERCISE = "tbl_exercise";
    public static String ASSET_GIF_PATH = "file:///android_asset/gifs/";
    public static String EXTENSION = ".gif";

    /**
     * A single shared formatter for a 12-hour clock time with an AM/PM marker, using the default
     * locale.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");

    /**
     * Fills the feet and inch fields from a height in meters, e.g. 1.524 m gives 59.99988 in, so
     * 4.99999 ft splits into 4 ft and 11.99998 in. That inch value rounds to 12, so the carry
     * turns it into 5 ft 0 in.
     */
    static void meterToInchAndFeet(float meter, EditText edt_feet, EditText edt_inch, boolean isUpdate) {
        float inch = (float) (meter * 39.37);
        double heightfeet = inch / 12;
        int intfeet = (int) heightfeet;
        float floatinch = 12 * (float) (heightfeet - intfeet);
        if (Math.round(floatinch) == 12) {
            intfeet++;
            floatinch = 0;
        }

        // Nothing is written unless isUpdate is true; the values are computed either way.
        if (isUpdate) {
            edt_feet.setText(String.format("%d", (intfeet)));
            // The "##" pattern rounds inches to a whole number, and English symbols keep the
            // digits ASCII whatever the device locale.
            edt_inch.setText(String.format("%s", new DecimalFormat("##", new DecimalFormatSymbols(Locale.ENGLISH)).format(floatinch)));
        }
    }

    /**
     * Starts the given activity from the caller without finishing the caller.
     */
    static void startActivity(Activity activity, Class myClass) {
        Intent intent = new Intent(activity, myClass);
        activity.startActivity(intent);
    }

    /**
     * The message text is the share_1 string plus a store page address built from this app's
     * package name. The same address also goes in EXTRA_STREAM, and the chooser is titled with
     * share_to.
     */
    static void shareApp(Activity activity) {
        String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share_1) + "\n" + Uri.parse(link));
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(link));
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(sharingIntent, activity.getResources().getString(R.string.share_to)));
    }

    /**
     * Integer percentage that truncates, e.g. done 2 of total 3 gives 66. A total of zero throws
     * ArithmeticException.
     */
    static int getPercent(int done, int total) {
        return (done * 100) / total;
    }

    /**
     * Builds a new list of nine entries on each call, in a fixed order that getListByPos relies
     * on. The three gradient and color sets repeat in turn, and main_cat_id links each card to its
     * category.
     */
    static List<ModelMultiListData> getAllHomeList(Activity activity) {
        ModelMultiListData multiListData;
        List<ModelMultiListData> list = new ArrayList<>();

        multiListData = new ModelMultiListData();
        multiListData.bgImage = R.drawable.gradient1;
        multiListData.btnBgImage = R.drawable.gradient1_corner;
        multiListData.subImage = R.drawable.custom;
        multiListData.main_cat_id = 0;
        multiListData.color1 = "#007BB7";
        multiListData.color2 = "#00C8AE";
        multiListData.title = activity.getResources().getString(R.string.custom);
        list.add(multiListData);

        multiListData = new ModelMultiListData();
        multiListData.bgImage = R.drawable.gradient2;
        multiListData.btnBgImage = R.drawable.gradient2_corner;
        multiListData.subImage = R.drawable.daily_workout;
        // Both the first and second entries use main_cat_id 0, so callers must tell them apart by
        // position, not by id.
        multiListData.main_cat_id = 0;
        multiListData.color1 = "#F75C30";
        multiListData.color2 = "#FF9D14";
        multiListData.title = activity.getResources().getString(R.string.daily);
        list.add(multiListData);

        multiListData = new ModelMultiListData();
        multiListData.bgImage = R.drawable.gradient3;
        multiListData.btnBgImage = R.drawable.gradient3_corner;
        multiListData.subImage = R.drawable.full_body;
        multiListData.main_cat_id = 7;
        multiListData.color1 = "#754196";
        multiListData.color2 = "#FC3494";
        multiListData.title = activity.getResources().getString(R.string.full_body);
        list.add(multiListData);

        multiListData = new ModelMultiListData();
        multiListData.bgImage = R.drawable.gradient1;
        multiListData.btnBgImage = R.drawable.gradient1_corner;
        multiListData.subImage = R.drawable.abs_workout;
        multiListData.main_cat_id = 1;
        multiListData.color1 = "#007BB7";
        multiListData.color2 = "#00C8AE";
        multiListData.title = activity.getResources().getString(R.string.abs);
        list.add(multiListData);

        multiListData = new ModelMultiListData();
        multiListData.bgImage = R.drawable.gradient2;
        multiListData.btnBgImage = R.drawable.gradient2_corner;
        multiListData.subImage = R.drawable.arm_workout;
        multiListData.main_cat_id = 2;
        multiListData.color1 = "#F75C30";
        multiListData.color2 = "#FF9D14";
        multiListData.title = activity.getResources().getString(R.string.arm);
        list.add(multiListData);

        multiListData = new ModelMultiListData();
        multiListData.bgImage = R.drawable.gradient3;
        multiListData.btnBgImage = R.drawable.gradient3_corner;
        multiListData.subImage = R.drawable.leg;
        multiListData.title = activity.getResources().getString(R.string.leg);
        multiListData.color1 = "#754196";
        multiListData.color2 = "#FC3494";
        multiListData.main_cat_id = 4;
        list.add(multiListData);

        multiListData = new ModelMultiListData();
        multiListData.bgImage = R.drawable.gradient1;
        multiListData.btnBgImage = R.drawable.gradient1_corner;
        multiListData.subImage = R.drawable.butt;
        multiListData.title = activity.getResources().getString(R.string.butt);
        multiListData.color1 = "#007BB7";
        multiListData.color2 = "#00C8AE";
        multiListData.main_cat_id = 3;
        list.add(multiListData);

        multiListData = new ModelMultiListData();
        multiListData.bgImage = R.drawable.gradient2;
        multiListData.btnBgImage = R.drawable.gradient2_corner;
        multiListData.subImage = R.drawable.orange;
        multiListData.title = activity.getResources().getString(R.string.back);
        multiListData.color1 = "#F75C30";
        multiListData.color2 = "#FF9D14";
        multiListData.main_cat_id = 5;
        list.add(multiListData);

        multiListData = new ModelMultiListData();
        multiListData.bgImage = R.drawable.gradient3;
        multiListData.btnBgImage = R.drawable.gradient3_corner;
        multiListData.subImage = R.drawable.chest;
        multiListData.title = activity.getResources().getString(R.string.chest);
        multiListData.color1 = "#754196";
        multiListData.color2 = "#FC3494";
        multiListData.main_cat_id = 6;
        list.add(multiListData);

        return list;
    }

    /**
     * pos is an index into the nine-entry home list (0 to 8); anything else throws
     * IndexOutOfBoundsException.
     */
    public static ModelMultiListData getListByPos(int pos, Activity activity) {
        Log.e("open_pos===", "---" + pos);
        return getAllHomeList(activity).get(pos);
    }

    /**
     * Each part is converted on its own and the two are added, e.g. 5 ft 0 in gives about 1.524 m.
     * The double divisors keep the inch part fractional.
     */
    static float feetAndInchToMeter(int feet, int inch) {
        return (float) (feet / 3.281) + (float) (inch / 39.37);
    }

    /**
     * Uses 2.205 pounds per kilogram, e.g. 110 lb gives about 49.89 kg, and kgToPound below is its
     * inverse.
     */
    static float poundToKg(float pound) {
        return (float) (pound / 2.205);
    }

    /**
     * Uses the same factor, e.g. 50 kg gives 110.25 lb.
     */
    static float kgToPound(float kg) {
        return (float) (kg * 2.205);
    }

    /**
     * Plain factor of 100 in each direction, e.g. 152.4 cm is 1.524 m.
     */
    static float cmToMeter(float cm) {
        return (cm / 100);
    }

    static float meterToCm(float meter) {
        return (meter * 100);
    }

}
