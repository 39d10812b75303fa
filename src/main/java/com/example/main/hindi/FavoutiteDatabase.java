/*
 * Stores favourite jokes as text rows in one SQLite table and returns them as plain strings. The
 * activity reads the whole list once with getAllFavourite. Rows are removed either by matching
 * text or all at once, and insertFavourite adds a row per call with no duplicate check. Each
 * method opens the writable database itself, so calls need no set order.
 */
package com.example.main.hindi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class FavoutiteDatabase extends SQLiteOpenHelper{
    SQLiteDatabase db;
    public static String name="FavouriteD";
    public static String tablename = "favourite";
    public static String ids = "_id";
    public static String quotes = "_quotes";


    public FavoutiteDatabase(Context context) {
        // Version 1 is fixed here, so onUpgrade runs only if this number is raised.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // _id is an integer primary key, so SQLite fills it with the row id when insertFavourite
        // leaves it out.
        sqLiteDatabase.execSQL("Create table "+tablename+" ("+ids+" integer primary key, "+quotes+" text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    public void createDatabase()
    {

    }


    public void insertFavourite(String quote) {

        db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(quotes, quote);
        db.insert(tablename, null, cv);
        db.close();
    }
    public ArrayList<String> getAllFavourite() {

        ArrayList<String> list = new ArrayList<String>();


        try {
                db =this.getWritableDatabase();
                String sqlQuery = "SELECT * FROM " + tablename;

                Cursor c = db.rawQuery(sqlQuery, null, null);
                while (c.moveToNext()) {
                    // Index 1 is _quotes, because SELECT * returns columns in table order (_id,
                    // _quotes).
                    list.add(c.getString(1));


                }
                c.close();

        } catch (Exception e) {
            Log.d("DB", e.getMessage());
        }
        db.close();
        return list;
    }


    public void delete(String quote){
        SQLiteDatabase db=this.getWritableDatabase();
        // This matches by exact text, so every row holding this joke is removed, not just one.
        db.delete(tablename,quotes+"=?",new String[]{quote});
    }
    public void deleteAllFavourites(){
        SQLiteDatabase db=this.getWritableDatabase();
        db.execSQL("delete from "+ tablename);
        db.close();
    }
}
