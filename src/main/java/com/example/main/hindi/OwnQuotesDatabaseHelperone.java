/*
 * Keeps the user's own quotes in a separate SQLite database named OwnQuotes, with one table that
 * onCreate builds on first open. Rows are added, listed and removed through connections from
 * SQLiteOpenHelper.
 */
package com.example.main.hindi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;

public class OwnQuotesDatabaseHelperone extends SQLiteOpenHelper {

    /**
     * No .db extension, so this is a different file from OwnQuotes.db used by
     * OwnQuotesDatabaseHelper.
     */
    public static String name = "OwnQuotes";
    public static String tablename = "ownquotestable";
    public static String ids = "_id";
    public static String quotes = "_quotes";
    SQLiteDatabase db;

    public OwnQuotesDatabaseHelperone(Context context) {
        super(context, name, null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The integer primary key gets a value from SQLite when an insert leaves it out, as
        // insertOwnQuotes does.
        String str = "Create table " + tablename + " ("
                + ids + " integer primary key, " + quotes + " text)";

        sqLiteDatabase.execSQL(str);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    public void createDatabase() {

    }

    public void insertOwnQuotes(String fav) {
        db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(quotes, fav);
        // The insert returns the new row id, or -1 on failure; the connection is closed
        // afterwards.
        long c = db.insert(tablename, null, contentValues);
        Log.e("PriyaVerma", (float) c + fav);
        db.close();

    }


    public ArrayList<String> getAllOwnQuotes() {
        ArrayList<String> arrayList = new ArrayList<String>();
        try {
            db = getWritableDatabase();


            String selectQuery = "SELECT * FROM " + tablename;
            Cursor c = null;
            // The cursor is made only on Jelly Bean and later; below that, c stays null and the
            // resulting exception is caught, giving an empty list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                c = db.rawQuery(selectQuery, null, null);
            }
            while (c.moveToNext()) {
                // Index 1 is the _quotes column, because the table is declared with _id first.
                String name = c.getString(1);
                arrayList.add(name);
            }
            c.close();
        } catch (Exception se) {
            Log.d("DB", se.getMessage());
        }
        // Runs after the try, so the connection is closed even when the query fails.
        db.close();
        return arrayList;
    }

    public void delete(String fav) {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] args = new String[]{fav};
        // Deletes every row whose quote text equals fav, so identical quotes are all removed
        // together.
        db.delete(tablename, "_quotes" + "=?", args);
    }

    public void deleteAllOwnQuotes() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from " + tablename);
        db.close();
    }
}
