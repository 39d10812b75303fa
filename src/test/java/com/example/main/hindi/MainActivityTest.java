/*
 * Robolectric tests of the home activity. They cover what it sets up on create (joke list,
 * databases, ads, a daily alarm), which screen each tile opens, and how purchase results turn ads
 * off through the "payment" preferences. They also cover the back-press exit prompt and the answer
 * to the storage permission request. Several checks read MainActivity fields directly, including
 * the static check flag, which purchase handling clears.
 */
package com.example.main.hindi;

import static com.example.main.hindi.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.Settings;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The default of true makes a fresh install count as showing ads; only a completed or owned
     * purchase stores false.
     */
    private boolean adsOn() {
        return app().getSharedPreferences("payment", Context.MODE_PRIVATE).getBoolean("check", true);
    }

    @Test
    public void homeScreenStartsWithDatabasesJokesAdsAndDailyAlarm() {
        MainActivity home = home();

        assertEquals(15, home.list_Jokes.size());
        assertTrue(home.list_Jokes.get(0).startsWith("पत्नी: सुनो जी"));
        assertTrue(home.getDatabasePath("OwnQuotes.db").exists());
        // The query succeeds only if the Favourite table was created on start; it must hold no
        // rows.
        Cursor favourites = home.ownquotesdphelper.rawQuery("SELECT * FROM Favourite", null);
        assertEquals(0, favourites.getCount());
        favourites.close();

        assertTrue(MainActivity.check);
        assertTrue(shown(home, R.id.adView) && shown(home, R.id.adView2));
        assertTrue(shown(home, R.id.cross) && shown(home, R.id.cross1));

        // The next alarm must fall at 14:45 within one day from now and repeat daily; at 15:00,
        // for example, it is set for 14:45 tomorrow, 23 h 45 min ahead.
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(14, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, next.get(Calendar.MINUTE));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() <= AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
    }

    @Test
    public void tilesOpenTheirScreens() {
        MainActivity home = home();
        assertEquals(Display.class.getName(), clickStarts(home, R.id.linearjokes).getComponent().getClassName());
        Intent edit = clickStarts(home, R.id.addownjokes);
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("temp", edit.getStringExtra("temp"));
        assertEquals(Favourite_list.class.getName(), clickStarts(home, R.id.linearfavourites).getComponent().getClassName());
        assertEquals(Savedlist.class.getName(), clickStarts(home, R.id.linearsavedlist).getComponent().getClassName());
        assertEquals(GiftsAndOffers.class.getName(), clickStarts(home, R.id.linearpromo).getComponent().getClassName());
        assertEquals(Aboutus.class.getName(), clickStarts(home, R.id.aboutus).getComponent().getClassName());
    }

    @Test
    public void removeAdsStaysUnpaidUntilAPurchaseCompletes() {
        MainActivity home = home();
        // The billing client used in tests ends every launched flow with USER_CANCELED, so tapping
        // the cross alone leaves ads on.
        click(home, R.id.cross);
        assertTrue(adsOn());

        home.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                Collections.singletonList(new Purchase(Purchase.PurchaseState.PURCHASED, "token")));
        // idle() lets work posted to the main looper run before the preference is read.
        idle();
        assertFalse(adsOn());
        assertTrue(home.isFinishing());
        // The activity finishes and starts itself again; the restarted copy must show neither
        // cross and create no interstitial.
        Intent restart = shadowOf(home).getNextStartedActivity();
        MainActivity withoutAds = start(MainActivity.class, restart);
        assertFalse(shown(withoutAds, R.id.cross) || shown(withoutAds, R.id.cross1));
        assertNull(withoutAds.mInterstitialAd);
    }

    @Test
    public void purchaseRulesOnlyTurnAdsOffWhenPaidOrOwned() {
        MainActivity home = home();
        // Purchase state 0 with OK, and USER_CANCELED with a null list, must both leave ads on and
        // the activity running.
        home.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                Collections.singletonList(new Purchase(0, "pending")));
        home.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.USER_CANCELED, ""), null);
        assertTrue(adsOn());
        assertFalse(home.isFinishing());

        // ITEM_ALREADY_OWNED turns ads off even with a null purchase list, and clears the static
        // flag.
        home.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, ""), null);
        assertFalse(adsOn());
        assertFalse(MainActivity.check);
    }

    @Test
    public void backShowsTheInterstitialThenTheExitPrompt() {
        MainActivity home = home();
        home.onBackPressed();
        // With no interstitial loaded, back goes straight to the exit prompt, and a yes finishes
        // the activity.
        assertFalse(home.mInterstitialAd.isLoaded());
        assertEquals("You really want to Exit?", dialogText());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void storagePermissionAnswerOpensTheListOrTheSettingsDialog() {
        MainActivity home = home();
        String[] permissions = {android.Manifest.permission.READ_EXTERNAL_STORAGE};
        // permissionCategoryNo picks the screen opened once the permission is granted; 2 opens the
        // Saved list.
        home.permissionCategoryNo = 2;
        home.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Savedlist.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A denial shows a dialog whose button opens this app's details in Settings and then
        // closes the dialog.
        home.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        clickInDialog(R.id.permissionButton);
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.example.main.hindi", settings.getDataString());
        assertFalse(dialog().isShowing());
    }
}
