/*
 * Robolectric tests for the Display joke browser, opened from the home screen's jokes tile. They
 * check that it loads the 15 bundled jokes and that Previous and Next stop at the ends. A
 * favourited joke must appear in Favourite_list, and Edit must pass EditActivity the joke text and
 * its index but no "temp" extra.
 */
package com.example.main.hindi;

import static com.example.main.hindi.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplayTest {

    private static String shownJoke(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.jokes)).getText().toString();
    }

    @Test
    public void browsesTheBundledJokesAddsAFavouriteAndHandsAJokeToTheEditor() {
        Display display = start(Display.class, clickStarts(home(), R.id.linearjokes));
        // The bundled database holds 15 jokes.
        assertEquals(15, Display.list_Jokes.size());
        assertEquals(Display.list_Jokes.get(0), shownJoke(display));
        click(display, R.id.NextQuotes);
        click(display, R.id.NextQuotes);
        // Next, Next, Previous moves the index 0 → 1 → 2 → 1.
        click(display, R.id.PrevQuotes);
        assertEquals(Display.list_Jokes.get(1), shownJoke(display));

        click(display, R.id.favourite);
        // A new Favourite_list reads the same favourites store that Display wrote to, so it lists
        // exactly that one joke.
        RecyclerView favourites = start(Favourite_list.class, new Intent(app(), Favourite_list.class))
                .findViewById(R.id.card_recycler_view);
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals(Display.list_Jokes.get(1),
                ((TextView) favourites.getChildAt(0).findViewById(R.id.tv_fav)).getText().toString());

        Intent edit = clickStarts(display, R.id.edit);
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Display.list_Jokes.get(1), edit.getStringExtra("jokes"));
        assertEquals(1, edit.getIntExtra("jokes1", -1));
        // Without the "temp" extra, EditActivity treats the joke as an existing one from the list.
        assertFalse(edit.hasExtra("temp"));
    }

    @Test
    public void previousAndNextStopAtTheEnds() {
        Display display = start(Display.class, new Intent(app(), Display.class));
        // Previous at index 0 changes nothing, and size + 2 clicks on Next still end on the last
        // joke.
        click(display, R.id.PrevQuotes);
        assertEquals(Display.list_Jokes.get(0), shownJoke(display));
        for (int i = 0; i < Display.list_Jokes.size() + 2; i++) {
            click(display, R.id.NextQuotes);
        }
        assertEquals(Display.list_Jokes.get(Display.list_Jokes.size() - 1), shownJoke(display));
    }
}
