/*
 * Static helpers shared by the Robolectric tests. Each helper that acts on the app then idles the
 * main looper, so posted work has run before the test asserts. Started intents are taken from the
 * shadow activity, so a test can open the next screen with the intent the app itself built. Dialog
 * helpers act on the latest dialog of either AlertDialog kind, and the media helpers register
 * streams with the shadow resolver to capture MediaStore writes.
 */
package com.example.main.hindi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

/**
 * Drives the app as a person would: starts screens from the intents the app itself sends, and
 * reads and answers the dialogs it shows.
 */
final class AppTestSupport {
    /**
     * Holds only static helpers, so no instances are made.
     */
    private AppTestSupport() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // Runs every task already due on the main looper; idleFor below also advances the clock,
        // so delayed posts within that window run as well.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static MainActivity home() {
        // setup drives the activity through create, start, resume and visible, as a real launch
        // would.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return home;
    }

    /** Clicks the view and returns the intent of the screen it started. */
    static Intent clickStarts(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // started screen, or null when there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the latest dialog, or the text of its custom view's first text. */
    static String dialogText() {
        // Reads android.R.id.message, the message view of a standard AlertDialog.
        TextView message = dialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    static void answer(int which) {
        Dialog dialog = dialog();
        // The support AlertDialog does not extend the framework one, so each kind needs its own
        // cast; which is a DialogInterface.BUTTON_* constant.
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        idle();
    }

    static void choose(int position) {
        Dialog dialog = dialog();
        ListView list = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        // The item view is built through the adapter, so the click listener gets a real view, with
        // the position also passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    /** The intent that a chooser started by the activity offers. */
    static Intent chosen(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // A chooser carries the real intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Collects what the app writes to its n-th MediaStore insert, as a device's gallery would. */
    static ByteArrayOutputStream mediaStream(int n) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The shadow resolver numbers inserted rows from 1 under the images URI; DailyJokesTest
        // expects ".../media/2" for the second insert. The stream must be registered before the
        // insert it captures.
        shadowOf(app().getContentResolver()).registerOutputStream(
                android.net.Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + n), out);
        return out;
    }

    static boolean isJpeg(byte[] bytes) {
        // A JPEG begins with the bytes FF D8; the mask turns Java's signed bytes into 0–255 before
        // comparing.
        return bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
    }

    static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts as shown, so both INVISIBLE and GONE return false.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
