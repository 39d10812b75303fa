/*
 * Robolectric tests for the Favourites and Saved list screens. Each test seeds jokes into that
 * screen's database, opens the screen by clicking its home tile, then taps card buttons or
 * long-presses cards. It checks the intents started, the clipboard, dialogs, toasts and the rows
 * left in storage. The shared helpers longPressMenu and deleteAll run the same checks on either
 * screen. They read storage through a Supplier, so each assertion sees the rows as they are after
 * a delete.
 */
package com.example.main.hindi;

import static com.example.main.hindi.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.List;
import java.util.function.Supplier;

/** The Favourites list and the Saved list: the cards, the long-press menu, delete all. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListsTest {
    /**
     * The card buttons and the long-press menu append different footers to the joke, so each path
     * is checked against its own.
     */
    private static final String CARD_FOOTER = "\n----------------\nhttp://www.dailyhumor.example\n----------------\n ";
    private static final String MENU_FOOTER = "\n----------------\nhttp://www.jokesapp.example\n----------------\n ";

    /**
     * Jokes are inserted before the screen starts, so the list loads them on create; cards follow
     * insertion order, giving "एक" at child 0 and "दो" at child 1, and no arguments give an empty
     * list.
     */
    private static Favourite_list favourites(String... jokes) {
        for (String joke : jokes) {
            new FavoutiteDatabase(app()).insertFavourite(joke);
        }
        return start(Favourite_list.class, clickStarts(home(), R.id.linearfavourites));
    }

    private static Savedlist saved(String... jokes) {
        for (String joke : jokes) {
            new OwnQuotesDatabaseHelperone(app()).insertOwnQuotes(joke);
        }
        return start(Savedlist.class, clickStarts(home(), R.id.linearsavedlist));
    }

    private static RecyclerView cards(Activity list) {
        return list.findViewById(R.id.card_recycler_view);
    }

    /**
     * Child index is used as position, which matches the adapter position only while every card is
     * laid out and nothing is scrolled.
     */
    private static void longPress(Activity list, int position) {
        RecyclerView cards = cards(list);
        View card = cards.getChildAt(position);
        // The down event lands 5 px inside the card's corner, and the clock then advances 100 ms
        // past the long-press timeout so the long-click fires; the up event keeps the same down
        // time and ends the gesture so the next press starts fresh.
        long now = SystemClock.uptimeMillis();
        float x = card.getX() + 5, y = card.getY() + 5;
        cards.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        idleFor(ViewConfiguration.getLongPressTimeout() + 100);
        cards.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Copy, Share Jokes, Share App, then Delete of the second of two cards. */
    private static void longPressMenu(Activity list, Supplier<List<String>> stored) {
        // Each action needs a new long press, because choosing an item closes the menu.
        longPress(list, 1);
        choose(0);
        assertEquals("दो" + MENU_FOOTER, clipboard());
        clickInDialog(R.id.OkButton);
        longPress(list, 1);
        choose(1);
        Intent shared = shadowOf(list).getNextStartedActivity();
        // Sharing may arrive wrapped in a chooser, so the inner intent is unwrapped before its
        // text is read.
        if (Intent.ACTION_CHOOSER.equals(shared.getAction())) {
            shared = shared.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals("दो" + MENU_FOOTER, shared.getStringExtra(Intent.EXTRA_TEXT));
        longPress(list, 1);
        choose(2);
        assertTrue(chosen(list).getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
        longPress(list, 1);
        choose(3);
        assertEquals("Your joke deleted", dialogText());
        answer(DialogInterface.BUTTON_POSITIVE);
        // Deleting the second card must remove it both from the adapter and from storage, leaving
        // only "एक".
        assertEquals(1, cards(list).getAdapter().getItemCount());
        assertEquals(List.of("एक"), stored.get());
    }

    private static void deleteAll(Activity list, String question, Supplier<List<String>> stored) {
        click(list, R.id.delete);
        assertEquals(question, dialogText());
        answer(DialogInterface.BUTTON_POSITIVE);
        // Two positive answers are needed: one for the question and one for the dialog shown after
        // it.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(stored.get().isEmpty());
        // Once storage is empty, the empty-state view replaces the delete button.
        assertTrue(shown(list, R.id.nojokes));
        assertFalse(shown(list, R.id.delete));
    }

    @Test
    public void favouriteCardsShareCopyAndSaveTheirJoke() {
        Favourite_list list = favourites("एक", "दो");
        View card = cards(list).getChildAt(1);
        assertEquals("दो", ((TextView) card.findViewById(R.id.tv_fav)).getText().toString());

        card.findViewById(R.id.share).performClick();
        assertEquals("दो" + CARD_FOOTER, chosen(list).getStringExtra(Intent.EXTRA_TEXT));
        card.findViewById(R.id.shareapp).performClick();
        assertTrue(chosen(list).getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
        card.findViewById(R.id.copy).performClick();
        assertEquals("दो" + CARD_FOOTER, clipboard());
        clickInDialog(R.id.OkButton);

        // gallery collects the bytes written for media item 1, the first picture inserted in this
        // test.
        ByteArrayOutputStream gallery = mediaStream(1);
        card.findViewById(R.id.download).performClick();
        assertTrue(isJpeg(gallery.toByteArray()));
        // After a successful save the card's download button is disabled; confirming the dialog
        // then opens a share of the joke text.
        assertFalse(card.findViewById(R.id.download).isEnabled());
        clickInDialog(R.id.OkButton);
        assertEquals("दो" + CARD_FOOTER, chosen(list).getStringExtra(Intent.EXTRA_TEXT));

        // Media item 2 is the next insert, so its stream throws; saving the first card must then
        // fail with a toast and leave its button enabled for a retry.
        shadowOf(app().getContentResolver()).registerOutputStreamSupplier(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2"), ListsTest::refused);
        View first = cards(list).getChildAt(0);
        first.findViewById(R.id.download).performClick();
        assertEquals("Image can't be saved, please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(first.findViewById(R.id.download).isEnabled());

        // Rebinding the saved card at position 0 must re-enable download, so a recycled view does
        // not keep a disabled button.
        DataAdapter.ViewHolder saved = (DataAdapter.ViewHolder) cards(list).getChildViewHolder(card);
        ((DataAdapter) cards(list).getAdapter()).onBindViewHolder(saved, 0);
        assertTrue(card.findViewById(R.id.download).isEnabled());
    }

    /** Opening the picture fails, as it does on a device with no room or no right to write. */
    @SuppressWarnings("unchecked")
    private static <E extends Exception> OutputStream refused() throws E {
        // The cast to E is erased, and E is inferred as an unchecked type where the method
        // reference is used, so the checked FileNotFoundException reaches the content resolver
        // without any throws clause.
        throw (E) new FileNotFoundException("refused");
    }

    @Test
    public void favouritesLongPressMenuAndDeleteAll() {
        // The method reference queries the database on each call, so the checks see rows deleted
        // through the screen.
        FavoutiteDatabase stored = new FavoutiteDatabase(app());
        Favourite_list list = favourites("एक", "दो");
        longPressMenu(list, stored::getAllFavourite);
        deleteAll(list, "You really want to delete all Favourite Items?", stored::getAllFavourite);
    }

    @Test
    public void savedListShowsOwnJokesWithLongPressMenuAndDeleteAll() {
        OwnQuotesDatabaseHelperone stored = new OwnQuotesDatabaseHelperone(app());
        Savedlist list = saved("एक", "दो");
        assertEquals(2, cards(list).getAdapter().getItemCount());
        longPressMenu(list, stored::getAllOwnQuotes);
        deleteAll(list, "You really want to delete all Saved Items?", stored::getAllOwnQuotes);
    }

    @Test
    public void emptyListsShowTheirEmptyState() {
        // With nothing seeded, both screens show the empty-state view, hide delete and have zero
        // cards.
        Favourite_list favourites = favourites();
        Savedlist saved = saved();
        for (Activity list : new Activity[]{favourites, saved}) {
            assertTrue(shown(list, R.id.nojokes));
            assertFalse(shown(list, R.id.delete));
            assertEquals(0, cards(list).getAdapter().getItemCount());
        }
    }
}
