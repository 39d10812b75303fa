package com.example.main.hindi;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Helper for the jokes database shipped in the assets, copied into the app's databases folder on
 * first use. Favourites are not kept here but in FavoutiteDatabase, which the Favourites screen
 * reads.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    // Database name
    public static String DB_NAME = "KhatarnakBiwiMasoomPatiDB.db";
    public static final String TABLE_JOKES = "jokes";

    SQLiteDatabase db;
    private final Context mycontext;
    private final FavoutiteDatabase favoutiteDatabase;

    public DataBaseHelper(Context context) {
        // Version 1, the user_version of the bundled file, so opening it runs no upgrade.
        super(context, DB_NAME, null, 1);
        this.mycontext = context;
        this.favoutiteDatabase = new FavoutiteDatabase(context);
    }

    /**
     * Copies the asset only when the file is not there yet.
     */
    public void createDatabase() throws IOException {
        // Any existing file is kept as it is, so a changed asset only takes effect once the file
        // is gone.
        File file = mycontext.getDatabasePath(DB_NAME);
        if (file.exists()) {
            return;
        }
        // The databases folder may not exist before the first open, so it is created here.
        file.getParentFile().mkdirs();
        InputStream myinput = mycontext.getAssets().open(DB_NAME);
        OutputStream myoutput = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte blocks until read reports the end of the stream.
        while ((length = myinput.read(buffer)) > 0) {
            myoutput.write(buffer, 0, length);
        }
        myoutput.close();
        myinput.close();
    }

    public void openDataBase() throws SQLException {
        // Must run after createDatabase; opening first would let the helper create an empty
        // database at this path.
        db = getReadableDatabase();
    }

    /**
     * Nothing to create: the tables come from the copied asset.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Every joke of the bundled table in table order; the first column is the joke text.
     */
    public ArrayList<String> getAllJokes() {
        ArrayList<String> arrayList = new ArrayList<String>();
        // Needs openDataBase first, since db stays null until then.
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_JOKES, null);
        while (c.moveToNext()) {
            arrayList.add(c.getString(0));
        }
        c.close();
        return arrayList;
    }

    /**
     * Favourites go to FavoutiteDatabase; this helper's own file holds only jokes.
     */
    public void insertFavourite(String fav) {
        favoutiteDatabase.insertFavourite(fav);
    }

    public void delete(String fav) {
        favoutiteDatabase.delete(fav);
    }

    public ArrayList<String> getAllFavourite() {
        return favoutiteDatabase.getAllFavourite();
    }
}
