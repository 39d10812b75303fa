/*
 * Copies a prebuilt SQLite file named OwnQuotes.db from the app assets into the app's database
 * folder on first use, then reads its quotes table and reads and writes its Favourite table.
 * Callers run createDatabase and then openDataBase, which fills the shared db field used by
 * rawQuery; other methods get connections from SQLiteOpenHelper or open the file directly. The
 * version number passed to the superclass only matters to onUpgrade, which copies the asset again.
 */
package com.example.main.hindi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class OwnQuotesDatabaseHelper extends SQLiteOpenHelper {

    // Database name
    public static final String DB_NAME = "OwnQuotes.db";


    // Databases Tables
    public static final String TABLE_FAVOURITE = "Favourite";
    public static final String TABLE_QUOTES = "quotes";

    // Table Columns
    public static final String FAVOURITE_COLUMN_ID = "id";
    public static final String FAVOURITE_COLUMN_FAV = "fav";
    /**
     * Folder that holds the database file, ending in a slash, so DB_PATH + DB_NAME gives the full
     * file path.
     */
    String DB_PATH = null;
    /**
     * Set read-only by openDataBase, but insertFavourite and getFavourite reassign it to their own
     * connections.
     */
    SQLiteDatabase db;
    private final Context mycontext;

    public OwnQuotesDatabaseHelper(Context context) {
        super(context, DB_NAME, null, 10);
        this.mycontext = context;
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        Log.e("Path1", DB_PATH);
    }

    public void createDatabase() throws IOException {
        // The file counts as present only if SQLite can open it; a missing or unreadable file
        // leads to a fresh copy from the asset.
        boolean dbexist = checkDatabase();
        if (dbexist) {
        } else {
            // Opening the database first makes sure the database folder and an empty file exist
            // before copyDatabase writes over them.
            this.getReadableDatabase();
            try {
                copyDatabase();

            } catch (IOException e) {
                // A failed copy is raised as an Error rather than the declared IOException, so the
                // caller's IOException catch does not see it.
                throw new Error("Error Copying Database");
            }
        }

    }

    private boolean checkDatabase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {
            // database doesn't exist yet.
            e.printStackTrace();
        }

        if (checkDB != null) {
            checkDB.close();
        }

        return checkDB != null;
    }

    private void copyDatabase() throws IOException {
        // Streams the asset into the target path in 10-byte chunks until read returns 0 or less,
        // then flushes and closes both streams; an existing file at that path is overwritten.
        InputStream myinput = mycontext.getAssets().open(DB_NAME);
        String outputFileName = DB_PATH + DB_NAME;
        OutputStream myoutput = new FileOutputStream(outputFileName);
        byte[] buffer = new byte[10];
        int length;
        while ((length = myinput.read(buffer)) > 0) {
            myoutput.write(buffer, 0, length);
        }
        myoutput.flush();
        myoutput.close();
        myinput.close();

    }

    public void openDataBase() throws SQLiteException {
        String myPath = DB_PATH + DB_NAME;

        File dbfile = new File(myPath);
        // If the file is missing or is a directory, db is left unchanged, so rawQuery needs an
        // earlier successful call here.
        if (dbfile.exists() && !dbfile.isDirectory()) {

            db = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);
        }
    }

    @Override
    public synchronized void close() {
        // super.close also closes the connections from getReadableDatabase and getWritableDatabase.
        if (db != null) {
            db.close();
        }
        // Closing db first and then the superclass releases both the read-only connection and any
        // connection the helper opened.
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any rise in version copies the asset over the on-device file, replacing its contents
        // with the packaged data; a failed copy is only logged.
        if (newVersion > oldVersion) {
            try {
                copyDatabase();

            } catch (IOException e) {
                e.printStackTrace();

            }


        }

    }

    public Cursor rawQuery(String query, String[] selectionArgs) {
        return db.rawQueryWithFactory(null, query, selectionArgs, null, null);
    }

    public void insertFavourite(String fav) {
        db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FAVOURITE_COLUMN_FAV, fav);

        db.insert(TABLE_FAVOURITE, null, contentValues);
        // Closes the connection right after the insert; the db field then holds a closed
        // connection until it is set again.
        db.close();
    }


    public void delete(String fav) {
        SQLiteDatabase db = this.getWritableDatabase();
        String[] args = new String[]{fav};
        // Removes every Favourite row whose text matches exactly; an unmatched value deletes
        // nothing.
        db.delete(TABLE_FAVOURITE, FAVOURITE_COLUMN_FAV + "=?", args);
    }

    public Cursor getData(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is joined straight into the SQL text; the caller must close the returned cursor.
        return db.rawQuery("select * from " + TABLE_FAVOURITE + " where id=" + id, null);
    }

    public Cursor getFavourite(String fav) {
        db = getReadableDatabase();
        return db.rawQuery("SELECT * FROM " + TABLE_FAVOURITE + " where " + FAVOURITE_COLUMN_FAV + " = ? ", new String[]{fav});
    }

    public void deleteAllFavourites() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from " + TABLE_FAVOURITE);
        db.close();
    }

    /**
     * Opens its own connection each call and closes it and the cursor after reading; any failure,
     * such as a missing table, yields an empty list.
     */
    public ArrayList<String> getAllFavourite() {
        // The column is looked up by name, so changing the column order does not change the
        // result.
        ArrayList<String> arrayList = new ArrayList<String>();
        try {
            String myPath = DB_PATH + DB_NAME;
            SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);


            String selectQuery = "SELECT * FROM " + TABLE_FAVOURITE;
            Cursor c = sqLiteDatabase.rawQuery(selectQuery, null);
            while (c.moveToNext()) {
                String name = c.getString(c.getColumnIndex(FAVOURITE_COLUMN_FAV));
                arrayList.add(name);
            }
            c.close();
            sqLiteDatabase.close();
        } catch (Exception se) {
            Log.d("DB", se.getMessage());
        }
        return arrayList;
    }

    public ArrayList<String> getAllJokes() {
        // Takes the first column of every row in quotes, in the order SQLite returns them; any
        // failure is logged and gives an empty or partial list.
        ArrayList<String> arrayList = new ArrayList<String>();
        try {
            String myPath = DB_PATH + DB_NAME;
            SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);


            String selectQuery = "SELECT * FROM " + TABLE_QUOTES;
            Cursor c = sqLiteDatabase.rawQuery(selectQuery, null);
            while (c.moveToNext()) {
                String name = c.getString(0);
                arrayList.add(name);
            }
            c.close();
            sqLiteDatabase.close();
        } catch (Exception se) {
            Log.d("DB", se.getMessage());
        }
        return arrayList;
    }

}
