/*
 * Keeps translations in one SQLite table, history, in history.db, which is created on first open
 * with an autoincrement id, two language codes and two texts. getInstance hands out one helper
 * bound to the application context, so every screen shares the same database. insert writes a row
 * and puts its new key back into the History, and delete later removes the row by that key.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.controller.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ZalviTro.imagetotext.all_language_camera_translator.model.History;

import java.util.ArrayList;

/**
 * Stores the translations shown in HistoryFragment. One instance serves the whole app.
 */
public class HistoryHelper extends SQLiteOpenHelper {
    public static HistoryHelper instance;

    public static synchronized HistoryHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the shared helper never
            // holds on to an activity.
            instance = new HistoryHelper(context.getApplicationContext());
        }
        return instance;
    }

    public HistoryHelper(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, in_code TEXT, out_code TEXT,"
                + " in_text TEXT, out_text TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insert(History history) {
        ContentValues values = new ContentValues();
        values.put("in_code", history.getInCode());
        values.put("out_code", history.getOutCode());
        values.put("in_text", history.getInText());
        values.put("out_text", history.getOutText());
        // SQLiteDatabase.insert returns the new row id, or -1 on error, and that value becomes the
        // History's id.
        history.id = getWritableDatabase().insert("history", null, values);
        return history.id;
    }

    /**
     * All rows, newest first.
     */
    public ArrayList<History> getAll() {
        ArrayList<History> histories = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("history", null, null, null, null, null, "id DESC");
        while (cursor.moveToNext()) {
            // The query selects all columns, which arrive in table order: 0 id, 1 in_code, 2
            // out_code, 3 in_text, 4 out_text.
            histories.add(new History(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        return histories;
    }

    public boolean delete(History history) {
        // True only when a row with this id existed and was removed, so deleting the same History
        // twice gives false the second time.
        return getWritableDatabase().delete("history", "id = ?", new String[]{String.valueOf(history.getId())}) > 0;
    }
}
