/*
 * Opens the app's prebuilt SQLite database, named by DB_NAME, from packaged assets, at schema
 * version 1.
 */
package com.Telsalix.exercises.data;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

class DataHelper extends SQLiteAssetHelper {

    private static int DB_VERSION = 1;
    private static String DB_NAME = "workoutnewdb";

    DataHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }
}
