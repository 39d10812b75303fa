/*
 * Robolectric tests for the joke-of-the-day screen and its reminder. They fire the alarm
 * MainActivity schedules and follow the notification's intent, and they check the day counter kept
 * in the "My Pref1" preferences. They also cover the heart toggle and the share, download,
 * recolour, promo, about and back actions. Native graphics mode makes the rendered card compress
 * to real image bytes.
 */
package com.example.main.hindi;

import static com.example.main.hindi.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The joke of the day and the daily reminder that opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DailyJokesTest {
    /**
     * The text the app appends after a joke when it shares it.
     */
    private static final String FOOTER = "\n----------------\nhttp://www.dailyhumor.example\n----------------\n ";

    private static DailyJokes daily() {
        return start(DailyJokes.class, new Intent(app(), DailyJokes.class));
    }

    private static String joke(DailyJokes daily) {
        return ((TextView) daily.findViewById(R.id.dailyquotes)).getText().toString();
    }

    private static SharedPreferences dayPrefs() {
        // Mode 0 is MODE_PRIVATE, the same file the screen itself uses to store "date" and
        // "counter".
        return app().getSharedPreferences("My Pref1", 0);
    }

    @Test
    public void theDailyAlarmPostsAReminderThatOpensTheJokeOfTheDay() {
        MainActivity home = home();
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
        // home() has already scheduled the alarm; fireAlarm delivers its pending intent, so the
        // receiver runs as it would on the device.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        idle();

        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(manager).getAllNotifications().get(0);
        // This checks that the reminder's channel was created before the reminder was posted.
        assertNotNull(manager.getNotificationChannel(reminder.getChannelId()));
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(DailyJokes.class.getName(), open.getComponent().getClassName());
        DailyJokes daily = start(DailyJokes.class, open);
        // On a fresh install the first day's counter is 1, so the reminder's screen shows joke 1.
        assertEquals(home.list_Jokes.get(1), joke(daily));
    }

    @Test
    public void theJokeMovesOnByOneOnANewDayAndStaysOnTheSameDay() {
        String first = joke(daily());
        // Opening the screen twice on the same day shows the same joke and leaves the counter at 1
        // and the date at today.
        assertEquals(first, joke(daily()));
        assertEquals(1, dayPrefs().getInt("counter", 0));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), dayPrefs().getString("date", ""));

        // Backdating the stored date makes the next start a new day: a counter of 4 moves to 5,
        // and joke 5 is shown.
        dayPrefs().edit().putString("date", "2020-01-01").putInt("counter", 4).commit();
        DailyJokes later = daily();
        assertEquals(5, dayPrefs().getInt("counter", 0));
        assertEquals(later.list_Quotes.get(5), joke(later));
        assertEquals(later.list_Quotes.get(1), first);

        // With the counter on the last index, the next new day wraps to joke 0.
        dayPrefs().edit().putString("date", "2020-01-01").putInt("counter", later.list_Quotes.size() - 1).commit();
        assertEquals(later.list_Quotes.get(0), joke(daily()));
    }

    @Test
    public void theHeartAddsAndRemovesTheFavourite() {
        DailyJokes daily = daily();
        ImageView heart = daily.findViewById(R.id.favourite);
        click(daily, R.id.favourite);
        assertTrue(new FavoutiteDatabase(app()).getAllFavourite().contains(joke(daily)));
        // Drawables are compared by ConstantState because each getDrawable call returns a new
        // object, while drawables from the same resource share one state.
        assertSame(daily.getResources().getDrawable(R.drawable.fav_fill).getConstantState(), heart.getBackground().getConstantState());
        click(daily, R.id.favourite);
        assertTrue(new FavoutiteDatabase(app()).getAllFavourite().isEmpty());
        assertSame(daily.getResources().getDrawable(R.drawable.fav_blank).getConstantState(), heart.getBackground().getConstantState());
    }

    @Test
    public void sharesDownloadsAndRecoloursTheCardAndGoesBackHome() {
        DailyJokes daily = daily();
        click(daily, R.id.share1);
        assertEquals(joke(daily) + FOOTER, chosen(daily).getStringExtra(Intent.EXTRA_TEXT));

        // Registered before the click: insert 1 is the gallery save and insert 2 is the share that
        // follows the OK button.
        ByteArrayOutputStream gallery = mediaStream(1);
        ByteArrayOutputStream shared = mediaStream(2);
        click(daily, R.id.down);
        assertTrue(isJpeg(gallery.toByteArray()));
        // Download stays disabled after a save until the card changes.
        assertFalse(daily.findViewById(R.id.down).isEnabled());
        clickInDialog(R.id.OkButton);
        assertTrue(isJpeg(shared.toByteArray()));
        assertEquals("content://media/external/images/media/2",
                chosen(daily).getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // Seven colours and then back1 again, so the eighth click wraps around to the first.
        int[] colours = {R.color.back1, R.color.back2, R.color.back3, R.color.back4, R.color.back5, R.color.back6, R.color.back7, R.color.back1};
        for (int colour : colours) {
            click(daily, R.id.colour);
            assertEquals(daily.getResources().getColor(colour),
                    ((ColorDrawable) daily.findViewById(R.id.mainbackground).getBackground()).getColor());
        }
        // Recolouring the card enables Download again.
        assertTrue(daily.findViewById(R.id.down).isEnabled());

        assertEquals(GiftsAndOffers.class.getName(), clickStarts(daily, R.id.promo).getComponent().getClassName());
        assertEquals(Aboutus.class.getName(), clickStarts(daily, R.id.aboutus).getComponent().getClassName());
        daily.onBackPressed();
        Intent back = shadowOf(daily).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Back returns home with CLEAR_TOP, so the screens above MainActivity are removed from the
        // stack.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
