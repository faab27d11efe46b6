/*
 * Wraps one writable SQLite database, reached through DataHelper, and maps its tables to the app's
 * model objects. Callers get the shared instance from getInstance, call open before any query or
 * write, and call close when done; every method works through the single database field that open
 * sets. Read methods run a query, copy each row's columns into a new model and return a list, or,
 * for single-row lookups, fill one model that keeps its default field values when nothing matches.
 * Write methods use ContentValues or SQL strings built from int ids, and the swap methods read
 * rows before overwriting their contents so row ids stay fixed while data moves between them.
 */
package com.Telsalix.exercises.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.Telsalix.exercises.Utils;
import com.Telsalix.exercises.model.ModelDailyExercise;
import com.Telsalix.exercises.model.ModelDailyExerciseRest;
import com.Telsalix.exercises.model.ModelExercise;
import com.Telsalix.exercises.model.ModelExerciseDetail;
import com.Telsalix.exercises.model.ModelHistory;
import com.Telsalix.exercises.model.ModelMainTbl;
import com.Telsalix.exercises.model.ModelWorkoutList;
import com.Telsalix.exercises.model.ReminderModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide access point for workout, exercise, rest, history and reminder tables; not
 * constructed directly, only through getInstance.
 */
public class DataManager {
    /**
     * Holds the single instance; it is created on the first getInstance call and then reused, so
     * only the first Context passed in reaches DataHelper.
     */
    private static DataManager managerObj;
    /**
     * Creates or opens the database on demand; kept so open can be called again after close.
     */
    private SQLiteOpenHelper helper;
    /**
     * Null until open runs; every query and write method dereferences it, so calling them before
     * open fails with a NullPointerException.
     */
    private SQLiteDatabase database;

    private DataManager(Context context) {
        helper = new DataHelper(context);
    }

    /**
     * Lazy singleton: later calls ignore their context argument and return the instance built by
     * the first call.
     */
    public static DataManager getInstance(Context context) {
        if (managerObj == null) {
            managerObj = new DataManager(context);
        }
        return managerObj;
    }

    /**
     * Must run before any data method; after close, calling it again fetches a writable database
     * from the helper.
     */
    public void open() {
        database = helper.getWritableDatabase();
    }

    /**
     * Does nothing if open was never called, so calling close first is harmless.
     */
    public void close() {
        if (database != null) {
            database.close();
        }
    }

    //main functions
    public List<ModelDailyExercise> getAllDailyWorkouts() {
        // Loads every daily workout row; the exercise column holds the JSON list of exercise ids
        // written by addSelectedExerciseById or swapExerciseData.
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_daily_workout", null);
        List<ModelDailyExercise> models = new ArrayList<>();
        // An empty table skips the loop and returns an empty list rather than null.
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ModelDailyExercise model = new ModelDailyExercise();

                    model.id = cursor.getInt(cursor.getColumnIndex("id"));
                    model.title = cursor.getString(cursor.getColumnIndex("title"));
                    model.description = cursor.getString(cursor.getColumnIndex("description"));
                    model.exercise = cursor.getString(cursor.getColumnIndex("exercise"));
                    model.duration = cursor.getString(cursor.getColumnIndex("duration"));
                    models.add(model);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return models;
    }

    /**
     * Writes the given duration into the duration column of the tbl_daily_workout row with this
     * id; no row changes if the id is absent.
     */
    public void updateRestTime(int id, int duration) {
        String sql = "id=" + id;
        ContentValues values = new ContentValues();
        values.put("duration", duration);
        database.update("tbl_daily_workout", values, sql, null);
    }

    /**
     * Renames one daily workout in place; other columns of the row are left as they are.
     */
    public void updateTitle(int id, String title) {
        String sql = "id=" + id;
        ContentValues values = new ContentValues();
        values.put("title", title);
        database.update("tbl_daily_workout", values, sql, null);
    }

    /**
     * Removes the workout and then every rest-duration row tied to it through workout_id; if the
     * first statement throws, the second is not run and the exception is dropped.
     */
    public void deleteSelectedWorkout(int id) {
        try {
            String sql = "DELETE FROM tbl_daily_workout WHERE id=" + id;
            database.execSQL(sql);
            String sql2 = "DELETE FROM daily_exercise_duration WHERE workout_id=" + id;
            database.execSQL(sql2);
        } catch (SQLException e) {

        }
    }

    /**
     * Clears every history row for all dates at once; an SQLException is dropped silently.
     */
    public void deleteHistory() {
        try {
            String sql = "DELETE FROM tbl_history";
            database.execSQL(sql);
        } catch (SQLException e) {

        }
    }

    /**
     * Loops over all matches, so with several rows the last one wins; with no match it returns a
     * fresh model whose fields were never assigned.
     */
    public ModelDailyExercise getDailyExerciseById(int id) {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_daily_workout WHERE id=" + id, null);
        ModelDailyExercise model = new ModelDailyExercise();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    model.exercise = cursor.getString(cursor.getColumnIndex("exercise"));
                    model.id = cursor.getInt(cursor.getColumnIndex("id"));
                    model.title = cursor.getString(cursor.getColumnIndex("title"));
                    model.description = cursor.getString(cursor.getColumnIndex("description"));
                    model.duration = cursor.getString(cursor.getColumnIndex("duration"));
                } while (cursor.moveToNext());
            }
        }
        return model;
    }

    /**
     * Lists all main categories as id and name pairs; their ids are the main_cat_id values used by
     * getAllExerciseByMainCat.
     */
    public List<ModelMainTbl> getAllMainExercise() {
        Cursor cursor = database.rawQuery("SELECT * FROM " + Utils.TBL_MAIN_CAT, null);
        List<ModelMainTbl> models = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ModelMainTbl model = new ModelMainTbl();

                    model.id = cursor.getInt(cursor.getColumnIndex("id"));
                    model.name = cursor.getString(cursor.getColumnIndex("name"));
                    models.add(model);
                } while (cursor.moveToNext());
            }
        }
        return models;

    }

    /**
     * Replaces the whole exercise column of one daily workout with the given JSON text, so the
     * caller passes the complete list, not an addition.
     */
    public void addSelectedExerciseById(int id, String json) {
        String sql = "id=" + id;
        ContentValues values = new ContentValues();
        values.put("exercise", json);
        database.update("tbl_daily_workout", values, sql, null);
    }

    /**
     * Inserts a new rest-duration row linking one exercise to one workout; it does not look for an
     * existing pair first, so calling it twice creates two rows.
     */
    public void addRestData(int exercise_id, int duration, int workout_id) {
        ContentValues values = new ContentValues();
        values.put("exercise_id", exercise_id);
        values.put("duration", duration);
        values.put("workout_id", workout_id);
        database.insert("daily_exercise_duration", null, values);
    }

    /**
     * Sets the duration on every rest row matching both exercise_id and workout_id, so a
     * duplicated pair is updated together.
     */
    public void updateWorkoutRestData(int duration, int exercise_id, int workout_id) {
        String sql = "exercise_id=" + exercise_id + " AND workout_id=" + workout_id;
        ContentValues values = new ContentValues();
        values.put("duration", duration);
        database.update("daily_exercise_duration", values, sql, null);
    }

    /**
     * Single-row lookup in the exercise table by primary id; same last-row-wins and empty-default
     * behaviour as getDailyExerciseById.
     */
    public ModelExercise getExerciseByIds(int id) {
        Cursor cursor = database.rawQuery("SELECT * FROM " + Utils.TBL_EXERCISE + " WHERE id=" + id, null);
        ModelExercise model = new ModelExercise();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    model.id = cursor.getInt(cursor.getColumnIndex("id"));
                    model.main_cat_id = cursor.getInt(cursor.getColumnIndex("main_cat_id"));
                    model.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                    model.duration = cursor.getString(cursor.getColumnIndex("duration"));
                } while (cursor.moveToNext());
            }
        }
        return model;
    }

    /**
     * Changes a rest row addressed by its own id, unlike updateWorkoutRestData, which addresses it
     * by the exercise and workout pair.
     */
    public void updateRestData(int id, int duration) {
        ContentValues values = new ContentValues();
        String sql = "id=" + id;
        values.put("duration", duration);
        database.update("daily_exercise_duration", values, sql, null);
    }

    /**
     * Deletes one rest row by its own id; SQL errors propagate to the caller here.
     */
    public void deleteRestDataById(int id) {
        String sql = "DELETE FROM daily_exercise_duration WHERE id=" + id;
        database.execSQL(sql);
    }

    /**
     * Finds the rest entry for one exercise inside one workout; with no match, the returned model
     * has unset fields, so callers can detect absence from its defaults.
     */
    public ModelDailyExerciseRest getRestByExercise(int id, int workout_id) {
        Cursor cursor = database.rawQuery("SELECT * FROM daily_exercise_duration WHERE exercise_id=" + id + " AND workout_id=" + workout_id, null);
        ModelDailyExerciseRest model = new ModelDailyExerciseRest();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {

                    model.id = cursor.getInt(cursor.getColumnIndex("id"));
                    model.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                    model.duration = cursor.getString(cursor.getColumnIndex("duration"));
                    model.workout_id = cursor.getInt(cursor.getColumnIndex("workout_id"));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return model;
    }

    /**
     * Same row mapping as getRestByExercise but keyed by the rest row's own id.
     */
    public ModelDailyExerciseRest getRestByRestIds(int id) {
        Cursor cursor = database.rawQuery("SELECT * FROM daily_exercise_duration WHERE id=" + id, null);
        ModelDailyExerciseRest model = new ModelDailyExerciseRest();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {

                    model.id = cursor.getInt(cursor.getColumnIndex("id"));
                    model.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                    model.duration = cursor.getString(cursor.getColumnIndex("duration"));
                    model.workout_id = cursor.getInt(cursor.getColumnIndex("workout_id"));
                } while (cursor.moveToNext());
            }
        }
        return model;
    }

    /**
     * Removes rest rows for this exercise across all workouts, not just one.
     */
    public void deleteRestDataByExercise(int id) {
        String sql = "DELETE FROM daily_exercise_duration WHERE exercise_id=" + id;
        database.execSQL(sql);
    }

    /**
     * Returns the exercises of one main category in the order the query yields them;
     * swapMultiWorkoutData relies on this same order when rewriting rows.
     */
    public List<ModelExercise> getAllExerciseByMainCat(int main_cat_id) {
        Cursor cursor = database.rawQuery("SELECT * FROM " + Utils.TBL_EXERCISE + " WHERE main_cat_id=" + main_cat_id, null);
        List<ModelExercise> models = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ModelExercise model = new ModelExercise();

                    model.id = cursor.getInt(cursor.getColumnIndex("id"));
                    model.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                    model.main_cat_id = cursor.getInt(cursor.getColumnIndex("main_cat_id"));
                    model.duration = cursor.getString(cursor.getColumnIndex("duration"));
                    models.add(model);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return models;
    }

    /**
     * Uses a bound parameter, so the date string must match the stored text exactly; the result
     * feeds the duplicate check in insertHistory.
     */
    public List<ModelHistory> getAllHistory(String date) {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_history WHERE date=?", new String[]{String.valueOf(date)});
        List<ModelHistory> models = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ModelHistory model = new ModelHistory();

                    model.id = cursor.getInt(cursor.getColumnIndex("id"));
                    model.date = cursor.getString(cursor.getColumnIndex("date"));
                    model.exercise_id = cursor.getString(cursor.getColumnIndex("exercise_id"));
                    models.add(model);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return models;
    }

    /**
     * Same query as getAllHistory but keeps only the exercise_id text of each row, one list entry
     * per row.
     */
    public List<String> getAllHistoryExercise(String date) {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_history WHERE date=?", new String[]{String.valueOf(date)});
        List<String> models = new ArrayList<>();

        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    models.add(cursor.getString(cursor.getColumnIndex("exercise_id")));
                } while (cursor.moveToNext());
            }
        }
        return models;
    }

    /**
     * Returns the new row id from insert, widened to double, or -1 if the insert failed; the
     * exercise column is not set here.
     */
    public double addDailyWorkoutData(String title, String description) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        contentValues.put("description", description);
        return database.insert("tbl_daily_workout", null, contentValues);
    }

    /**
     * Reads the single workout list table; each item carries its row id, duration text and
     * exercise id.
     */
    public List<ModelWorkoutList> getAllWorkoutList() {
        List<ModelWorkoutList> models = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_workout_list", null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ModelWorkoutList item = new ModelWorkoutList();
                    item.id = cursor.getInt(cursor.getColumnIndex("id"));
                    item.duration = cursor.getString(cursor.getColumnIndex("duration"));
                    item.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                    models.add(item);
                } while (cursor.moveToNext());
            }
        }
        return models;
    }

    /**
     * Looks up one workout list row; the model is created before querying, so a missing id yields
     * an unfilled model rather than null.
     */
    public ModelWorkoutList getWorkoutById(int id) {
        ModelWorkoutList item = new ModelWorkoutList();
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_workout_list WHERE id=" + id, null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    item.id = cursor.getInt(cursor.getColumnIndex("id"));
                    item.duration = cursor.getString(cursor.getColumnIndex("duration"));
                    item.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return item;
    }

    /**
     * The table name is placed into the SQL as given, so it must name a table that has id,
     * duration and exercise_id columns.
     */
    public List<ModelWorkoutList> getAllMultiWorkoutList(String table) {
        List<ModelWorkoutList> models = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM " + table, null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ModelWorkoutList item = new ModelWorkoutList();
                    item.id = cursor.getInt(cursor.getColumnIndex("id"));
                    item.duration = cursor.getString(cursor.getColumnIndex("duration"));
                    item.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                    models.add(item);
                } while (cursor.moveToNext());
            }
        }
        return models;

    }

    /**
     * The details for one exercise; with several matching rows the last row's values are returned.
     */
    public ModelExerciseDetail getExerciseDetail(int exercise_id) {
        ModelExerciseDetail item = new ModelExerciseDetail();
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_exercise_detail WHERE exercise_id=" + exercise_id, null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    item.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                    item.exercise_name = cursor.getString(cursor.getColumnIndex("exercise_name"));
                    item.exercise_detail = cursor.getString(cursor.getColumnIndex("exercise_detail"));
                    item.exercise_img = cursor.getString(cursor.getColumnIndex("exercise_img"));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return item;
    }

    /**
     * Queries tbl_exercise_detail without a WHERE clause, so the result has every detail row
     * whatever exercise_id is passed.
     */
    public List<ModelExerciseDetail> getAllExerciseDetail(int exercise_id) {
        List<ModelExerciseDetail> item = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_exercise_detail ", null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ModelExerciseDetail detail = new ModelExerciseDetail();
                    detail.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                    detail.exercise_name = cursor.getString(cursor.getColumnIndex("exercise_name"));
                    detail.exercise_detail = cursor.getString(cursor.getColumnIndex("exercise_detail"));
                    detail.exercise_img = cursor.getString(cursor.getColumnIndex("exercise_img"));
                    item.add(detail);
                } while (cursor.moveToNext());
            }
        }
        return item;
    }

    /**
     * Reads every reminder; time, repeat and ison come back as text as stored.
     */
    public List<ReminderModel> getReminderData() {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_reminder", null);
        List<ReminderModel> models = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ReminderModel item = new ReminderModel();

                    item.id = cursor.getInt(cursor.getColumnIndex("id"));
                    item.time = cursor.getString(cursor.getColumnIndex("time"));
                    item.repeat = cursor.getString(cursor.getColumnIndex("repeat"));
                    item.ison = cursor.getString(cursor.getColumnIndex("ison"));

                    models.add(item);
                } while (cursor.moveToNext());
            }
        }
        return models;
    }

    /**
     * Records that an exercise was done on a date, at most once per date and exercise pair: it
     * loads that date's history first and returns early on a match.
     */
    public void insertHistory(String date, String exercise_id) {
        Log.e("is==", "" + exercise_id);
        List<ModelHistory> modelHistories = getAllHistory(date);
        for (int i = 0; i < modelHistories.size(); i++) {
            Log.e("date====", "==" + date + "--" + modelHistories.get(i).date + ".." + exercise_id + "==" + modelHistories.get(i).exercise_id);
            // Example: if ("x", "5") is already stored, calling with date "x" and exercise "5"
            // returns here without inserting, while exercise "6" falls through to the insert.
            if (date.equals(modelHistories.get(i).date) && exercise_id.equals(modelHistories.get(i).exercise_id)) {
                return;
            }
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("date", date);
        contentValues.put("exercise_id", exercise_id);
        database.insert("tbl_history", null, contentValues);
    }

    /**
     * Adds a reminder; the row id is chosen by the database and is not returned.
     */
    public void insertReminder(String time, String repeat, boolean isOn) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("repeat", repeat);
        // A boolean in ContentValues is bound as an integer, so SQLite stores 1 for on and 0 for
        // off.
        values.put("ison", isOn);
        database.insert("tbl_reminder", null, values);
    }

    /**
     * isOn is placed into the SQL text unquoted, so it must be a literal SQLite accepts, such as 1
     * or 0; a failure is logged rather than thrown.
     */
    public void updateIsON(int id, String isOn) {
        String sql = "UPDATE tbl_reminder SET ison=" + isOn + " WHERE id=" + id;
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("db_err==", "" + e.getMessage());
        }
    }

    /**
     * Removes one reminder by id; errors are logged and swallowed, so callers get no failure
     * signal.
     */
    public void deleteReminder(int id) {
        String sql = "DELETE FROM tbl_reminder WHERE id=" + id;
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("db_err==", "" + e.getMessage());
        }
    }

    /**
     * Saves a new exercise order for a workout by overwriting its exercise column with the JSON
     * array of ids, e.g. ids 3, 1, 2 become the text [3,1,2].
     */
    public void swapExerciseData(int workout_id, List<Integer> ids) {
        ContentValues values = new ContentValues();
        String sql = "id=" + workout_id;
        values.put("exercise", new Gson().toJson(ids));
        database.update("tbl_daily_workout", values, sql, null);
    }

    /**
     * Exchanges duration and exercise_id between two workout list rows while each row keeps its
     * id; any exception is printed and the method returns normally.
     */
    public void swapWorkoutData(int first_id, int second_id) {
        try {
            // Both rows are read before any update; reading the second after the first update
            // would return already overwritten values and copy one row onto both.
            ModelWorkoutList model1 = getWorkoutById(first_id);
            ModelWorkoutList model2 = getWorkoutById(second_id);
            List<Integer> ids = new ArrayList<>();
            ids.add(first_id);
            ids.add(second_id);
            List<ModelWorkoutList> newModels = new ArrayList<>();
            newModels.add(model2);
            newModels.add(model1);
            // Pairs by index: the first_id row receives model2's values and the second_id row
            // receives model1's, e.g. ids 4 and 7 holding exercises 10 and 20 end up holding 20
            // and 10.
            for (int i = 0; i < newModels.size(); i++) {
                ContentValues values = new ContentValues();
                ModelWorkoutList model = newModels.get(i);
                values.put("duration", model.duration);
                values.put("exercise_id", model.exercise_id);

                String sql = "id=" + ids.get(i);
                database.update("tbl_workout_list", values, sql, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rewrites a category's rows to follow the order of modelExercises: the i-th current row, in
     * query order, gets the i-th model's category, exercise and duration, while its id stays the
     * same.
     */
    public void swapMultiWorkoutData(List<ModelExercise> modelExercises, int main_id) {
        List<ModelExercise> newWorkouts = getAllExerciseByMainCat(main_id);
        // The loop length comes from the stored rows, so modelExercises must hold at least that
        // many items or get(i) throws.
        for (int i = 0; i < newWorkouts.size(); i++) {
            ContentValues values = new ContentValues();
            ModelExercise model = modelExercises.get(i);
            Log.e("modeldatas===", "--" + model.id);
            values.put("main_cat_id", model.main_cat_id);
            values.put("exercise_id", model.exercise_id);
            values.put("duration", model.duration);

            // Targets the existing row's id, not model.id, so reordered content lands in the
            // original id sequence and row ids never change.
            String sql = "id=" + newWorkouts.get(i).id;
            database.update(Utils.TBL_EXERCISE, values, sql, null);
        }
    }
}
