package com.example.main.hindi;

import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Joke browser: one bundled joke at a time, with Previous and Next, a favourite button and an edit
 * button that hands the shown joke to EditActivity.
 */
public class Display extends Activity {
    /**
     * Shared with EditActivity, which walks the same list from the index it is given.
     */
    public static ArrayList<String> list_Jokes = new ArrayList<>();
    DataBaseHelper mydbhelper;
    FavoutiteDatabase favouritedbhelper;
    TextView jokes;
    Button PrevQuotes, NextQuotes;
    ImageView favourite, edit;
    /**
     * Index into list_Jokes of the joke shown; the buttons keep it between 0 and size minus 1.
     */
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);
        jokes = findViewById(R.id.jokes);
        PrevQuotes = findViewById(R.id.PrevQuotes);
        NextQuotes = findViewById(R.id.NextQuotes);
        favourite = findViewById(R.id.favourite);
        edit = findViewById(R.id.edit);

        favouritedbhelper = new FavoutiteDatabase(this);
        mydbhelper = new DataBaseHelper(this);
        try {
            // Order matters: copy the asset, then open it, then read the jokes.
            mydbhelper.createDatabase();
        } catch (IOException mIOException) {
            // A failed copy stops the screen, since there would be no jokes to show.
            throw new Error("Unable To create database");
        }
        try {
            mydbhelper.openDataBase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
        // Replaces the shared list, so EditActivity walks the list loaded here.
        list_Jokes = mydbhelper.getAllJokes();
        // An empty table makes this get throw, because counter starts at 0.
        jokes.setText(list_Jokes.get(counter));

        // Previous stops at the first joke and Next at the last one.
        PrevQuotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (counter > 0) {
                    counter--;
                    jokes.setText(list_Jokes.get(counter));
                }
            }
        });
        NextQuotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Size minus 1 is the last index; with 15 jokes, Next stops at index 14.
                if (counter < list_Jokes.size() - 1) {
                    counter++;
                    jokes.setText(list_Jokes.get(counter));
                }
            }
        });
        favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the shown text rather than the index, so the favourite keeps the joke
                // itself.
                favouritedbhelper.insertFavourite(jokes.getText().toString());
                Toast.makeText(Display.this, "Added to Favourites", Toast.LENGTH_SHORT).show();
            }
        });
        // No "temp" extra, so EditActivity treats the joke as an existing one.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Display.this, EditActivity.class);
                intent.putExtra("jokes", jokes.getText().toString());
                // The index lets the editor step on from this joke.
                intent.putExtra("jokes1", counter);
                startActivity(intent);
            }
        });
    }
}
