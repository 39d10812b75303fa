/*
 * Runs the app's home screen: it opens the bundled joke and own-quotes databases, wires menu tiles
 * to other screens, shows banner and interstitial ads unless a stored flag says the ad-removal
 * item was bought, and schedules a daily broadcast alarm. Ad state lives in the "check" boolean of
 * the "payment" preferences and is mirrored in the static check field, which onCreate and onStart
 * reload. Billing starts in onCreate; once details for "stop.ads" arrive, three stop-ad views
 * launch the purchase flow, and onPurchasesUpdated clears the flag and restarts the activity so
 * ads stay off. Back presses go through the interstitial, when one is loaded, to the exit dialog
 * in barun().
 */
package com.example.main.hindi;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends Activity implements PurchasesUpdatedListener {
    /**
     * Public static so the client built in setupBillingClient is reachable without an instance; it
     * is replaced each time onCreate runs.
     */
    public static BillingClient mBillingClient;

    private static final String ACTION_OPEN_APP_INFO_SETTINGS =
            "android.settings.APPLICATION_DETAILS_SETTINGS";
    private static final String AUTHORITY1 = "com.sendgroupsms.KhatarnakBiwiMasoomPati";
    LinearLayout linearjokes, linearpromo, linearfavourite, linearsavedlist, stopad1, stopad2, addownjokes, linearrecord;
    ImageView aboutus, stopads;
    SharedPreferences sharedPreferences, sharedPreferencesStopAd;
    ArrayList<String> list_Jokes = new ArrayList<>();
    DataBaseHelper mydbhelper;
    FavoutiteDatabase favouritedbhelper;
    OwnQuotesDatabaseHelper ownquotesdphelper;
    OwnQuotesDatabaseHelperone ownquotesdphelper1;
    /**
     * Records which screen asked for storage permission (1 for Favourite_list, 2 for Savedlist) so
     * onRequestPermissionsResult knows where to go once the user answers.
     */
    int permissionCategoryNo = 0;
    ArrayList<String> list_fav = new ArrayList<String>();
    ArrayList<String> list_ownQuotes = new ArrayList<String>();
    private static final String TAG = "barun";
    static final String ITEM_SKU = "stop.ads";
    static Activity activity;
    /**
     * Screen width in pixels, set in onCreate; public static, so it can be read without an
     * instance, but it holds 0 until onCreate has run.
     */
    public static int width;

    AlertDialog dialog1;
    boolean sub;
    AdView mAdView, mAdView1, mAdView2;
   InterstitialAd mInterstitialAd;


    PendingIntent pendingIntent;


    /**
     * True means ads are shown; it mirrors the "check" preference, which defaults to true and is
     * set to false by a successful or already-owned purchase.
     */
    public static Boolean check;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The preference is read before any ad view is touched, because the check branch below
        // decides whether ads load at all.
        sharedPreferencesStopAd = getSharedPreferences("payment", Context.MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        width = displayMetrics.widthPixels;

        favouritedbhelper = new FavoutiteDatabase(this);
        list_fav = favouritedbhelper.getAllFavourite();
        ownquotesdphelper1 = new OwnQuotesDatabaseHelperone(this);
        list_ownQuotes = ownquotesdphelper1.getAllOwnQuotes();

        // Both stop-ad views start hidden and become visible only when the banner next to them
        // loads, so the purchase buttons never appear without an ad.
        stopad1 = findViewById(R.id.cross);

        stopad2 = findViewById(R.id.cross1);
        stopad1.setVisibility(View.GONE);
        stopad2.setVisibility(View.GONE);


        // Billing is set up before the views below are looked up, but its callbacks run later,
        // after onCreate has assigned stopad1, stopad2 and stopads.
        setupBillingClient();
        linearjokes = findViewById(R.id.linearjokes);
        linearfavourite = findViewById(R.id.linearfavourites);
        linearsavedlist = findViewById(R.id.linearsavedlist);
        linearpromo = findViewById(R.id.linearpromo);
        linearrecord = findViewById(R.id.linearrecord);
        addownjokes = findViewById(R.id.addownjokes);
        aboutus = findViewById(R.id.aboutus);
        stopads = findViewById(R.id.stopads);


        mydbhelper = new DataBaseHelper(this);
        // A failure to create either database raises an Error, which ends the app at startup
        // rather than running without the data.
        try {
            mydbhelper.createDatabase();
        } catch (IOException mIOException) {
            throw new Error("Unable To create database");
        }
        try {

            mydbhelper.openDataBase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
        ownquotesdphelper = new OwnQuotesDatabaseHelper(this);
        try {
            ownquotesdphelper.createDatabase();
        } catch (IOException mIOException) {
            throw new Error("Unable To create database");
        }
        try {

            ownquotesdphelper.openDataBase();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }
        // Reads every joke from the opened database at startup; the list is kept in this field for
        // the activity's lifetime.
        list_Jokes = mydbhelper.getAllJokes();


        // With check false, none of the ad views are loaded, so they keep their layout visibility
        // and mInterstitialAd stays null.
        if (check) {
            new AdRequest.Builder().addTestDevice(String.valueOf(R.string.appid)).build();
            mAdView = findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);

            // The same request object also loads the interstitial further down.
            AdRequest adRequest1 = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest1);
            // The listener shows the banner and its stop-ad view only on success and hides both on
            // failure, so a failed load leaves no empty space or orphaned button.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                    stopad1.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    mAdView.setVisibility(View.GONE);
                    stopad1.setVisibility(View.GONE);

                }
            });


            mAdView2 = findViewById(R.id.adView2);
            mAdView2.setVisibility(View.GONE);

            AdRequest adRequest2 = new AdRequest.Builder().build();
            mAdView2.loadAd(adRequest2);
            mAdView2.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView2.setVisibility(View.VISIBLE);
                    stopad2.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    mAdView2.setVisibility(View.GONE);
                    stopad2.setVisibility(View.GONE);
                }
            });
            // The interstitial is loaded up front so it can be ready by the time the user presses
            // back.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            mInterstitialAd.loadAd(adRequest1);



            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }



                // When the user closes the interstitial, the exit dialog appears, so the ad sits
                // between the back press and the exit prompt.
                @Override
                public void onAdClosed() {
                    barun();

                }
            });
        }

        linearjokes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Display.class);
                startActivity(intent);
            }
        });
        addownjokes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, EditActivity.class);
                intent.putExtra("temp", "temp");
                startActivity(intent);
            }
        });

        linearfavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                list_fav = favouritedbhelper.getAllFavourite();

                // An empty favourites list opens the screen straight away without asking for
                // storage permission; only a non-empty list goes through the permission check.
                if (list_fav.size() == 0) {
                    Intent intent = new Intent(MainActivity.this, Favourite_list.class);
                    startActivity(intent);
                } else {
                    permissionCategoryNo = 1;
                    // Storage permission is checked only on Android 9 (API 28) and below; newer
                    // versions open the screen directly.
                    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {

                        if (ContextCompat.checkSelfPermission(
                                MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(
                                    MainActivity.this,
                                    PERMISSIONS_STORAGE,
                                    1
                            );
                        } else {
                            Intent intent = new Intent(MainActivity.this, Favourite_list.class);
                            startActivity(intent);
                        }
                    }
                    else {
                        Intent intent = new Intent(MainActivity.this, Favourite_list.class);
                        startActivity(intent);
                    }

                }
            }
        });

        // Mirrors the favourites flow for own quotes: the list is re-read on each click, and
        // permissionCategoryNo is set to 2 so a later grant opens Savedlist.
        linearsavedlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list_ownQuotes = ownquotesdphelper1.getAllOwnQuotes();
                if (list_ownQuotes.size() == 0) {
                    Intent intent = new Intent(MainActivity.this, Savedlist.class);
                    startActivity(intent);
                } else {
                    permissionCategoryNo = 2;
                    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {

                        if (ContextCompat.checkSelfPermission(
                                MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(
                                    MainActivity.this,
                                    PERMISSIONS_STORAGE,
                                    1
                            );
                        } else {
                            Intent intent = new Intent(MainActivity.this, Savedlist.class);
                            startActivity(intent);
                        }
                    }
                    else {
                        Intent intent = new Intent(MainActivity.this, Savedlist.class);
                        startActivity(intent);
                    }

                }
            }
        });

        linearpromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, GiftsAndOffers.class);
                startActivity(intent);
            }
        });


        aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Aboutus.class);
                startActivity(intent);

            }
        });
        // Builds a trigger time of 14:45:00 today, keeping the current milliseconds, for a daily
        // alarm that fires AlarmNotificationReceiver.
        Calendar curDate = Calendar.getInstance();
        Calendar calDate = Calendar.getInstance();
        calDate.set(Calendar.HOUR_OF_DAY, 14);
        calDate.set(Calendar.MINUTE, 45);
        calDate.set(Calendar.SECOND, 0);

        long curMillis = calDate.getTimeInMillis();
        long curDateMillis = curDate.getTimeInMillis();

        Intent notifyIntent = new Intent(this, AlarmNotificationReceiver.class);
        // Request code 0 with no flags yields the same PendingIntent on every onCreate, so each
        // setRepeating call replaces the earlier alarm instead of adding another.
        pendingIntent = PendingIntent.getBroadcast(this,
                0,
                notifyIntent,
                0);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // If 14:45 today has not passed yet, the first alarm fires today; otherwise it moves to
        // tomorrow. For example, at 16:00 the time today is earlier than now, so the alarm is set
        // for 14:45 tomorrow and repeats every INTERVAL_DAY.
        if (curMillis >= curDateMillis) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calDate
                    .getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        } else {
            calDate.add(Calendar.DATE, 1);

            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calDate
                    .getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

        }


    }


    /**
     * Must only run when check is true, because mInterstitialAd is created only in that branch of
     * onCreate; if no ad has loaded yet, it goes straight to the exit dialog.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            barun();
        }
    }


    private void setupBillingClient() {
        // enablePendingPurchases is called before build, and this activity is registered as the
        // purchase listener, so purchase results arrive in onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(MainActivity.this).enablePendingPurchases().setListener(this).build();

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                // SKUs are queried only after a successful connection; on any other code or a
                // disconnect, nothing is retried and the stop-ad views keep no click listener.
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Queries the single in-app item ITEM_SKU and, on success, attaches the same purchase-launch
     * handler to stopad1, stopad2 and stopads.
     */
    public void loadAllSKUs() {
        List<String> skuList = new ArrayList<String>();
        skuList.add(ITEM_SKU);

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        // Code 0 is the OK response; until this branch runs, clicking the stop-ad
                        // views does nothing.
                        if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
                            stopad1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Always buys the first returned SkuDetails, since only
                                        // one SKU was requested; any exception here, including
                                        // from an empty list, is swallowed and the click has no
                                        // effect.
                                        BillingFlowParams newbillingflowparams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                                        mBillingClient.launchBillingFlow(MainActivity.this, newbillingflowparams).getResponseCode();
                                    } catch (Exception e) {

                                    }
                                }
                            });

                            stopad2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        BillingFlowParams newbillingflowparams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                                        mBillingClient.launchBillingFlow(MainActivity.this, newbillingflowparams).getResponseCode();
                                    } catch (Exception e) {

                                    }
                                }
                            });

                            stopads.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        BillingFlowParams newbillingflowparams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                                        mBillingClient.launchBillingFlow(MainActivity.this, newbillingflowparams).getResponseCode();
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        }
                    }
                });
    }


    /**
     * Handles results of the billing flow: an OK result with a completed purchase turns ads off
     * and restarts the screen, a cancel does nothing, and an already-owned result only turns ads
     * off.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // A null list under OK is ignored, so no preference is written and nothing is
            // consumed.
            if (purchases == null) {
                return;
            }
            boolean purchased = false;
            for (Purchase p : purchases) {
                if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    purchased = true;
                }
            }
            // One purchase in the PURCHASED state is enough; apply writes the preference in the
            // background, and the static field is set at once so code still running sees the new
            // value.
            if (purchased) {
                SharedPreferences.Editor editd = sharedPreferencesStopAd.edit();
                editd.putBoolean("check", false);
                editd.apply();
                check = false;
                // Finishing and starting a fresh MainActivity reruns onCreate with check false, so
                // the banners and interstitial are not loaded again.
                finish();
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
            }
            // Each purchase in the list is passed on, whatever its state; handlePurchase itself
            // filters by state.
            for (Purchase p : purchases) {
                handlePurchase(p);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Writes the same flag as a new purchase but does not restart, so ads already on
            // screen stay until the activity is next created.
            SharedPreferences.Editor editd = sharedPreferencesStopAd.edit();
            editd.putBoolean("check", false);
            editd.apply();
            check = false;

        }
    }

    /**
     * Consumes a purchase in state 1 by its token; the asynchronous result writes check=false to
     * preferences again on OK but leaves the static field alone.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    Log.i(TAG, billingResult.getDebugMessage());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        SharedPreferences.Editor editd = sharedPreferencesStopAd.edit();
                        editd.putBoolean("check", false);
                        editd.apply();
                    }
                }
            };

            // Consume the purchase async
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Reloading here keeps the static flag in step with the preference each time the activity
        // comes back to the foreground.
        sharedPreferencesStopAd = getSharedPreferences("payment", Context.MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the two helpers opened in onCreate; favouritedbhelper and ownquotesdphelper1 are
        // not closed here.
        mydbhelper.close();
        ownquotesdphelper.close();
    }

    @Override
    public void onBackPressed() {
        // With ads on, the back press shows the interstitial first, and closing it leads to
        // barun(); with ads off, the exit dialog shows at once.
        if (check) {
            showInterstitial();
        } else {
            barun();
        }
    }

    /**
     * Shows a yes/no dialog; yes calls finishAffinity, which finishes this activity and the ones
     * below it in the same task, and no just dismisses.
     */
    public void barun() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("You really want to Exit?");
        alert.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishAffinity();
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alert.create().show();
    }


    /**
     * The three permissions are requested together; onRequestPermissionsResult looks only at the
     * first result, which belongs to READ_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET
    };

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String permissions[],
            int[] grantResults
    ) {

        // The request code is not checked, and only grantResults[0] decides; an empty array, as
        // when the request is interrupted, counts as a denial.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissionCategoryNo == 1) {
                Intent intent = new Intent(MainActivity.this, Favourite_list.class);
                startActivity(intent);
            } else if (permissionCategoryNo == 2) {
                Intent intent = new Intent(MainActivity.this, Savedlist.class);
                startActivity(intent);
            }

        } else {
            // No rationale means the user has chosen not to be asked again (or the permission is
            // blocked), so the only way forward is the app settings page offered by the dialog.
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale( this, Manifest.permission.WRITE_EXTERNAL_STORAGE );
            if (!showRationale) {
                showPermissionDialog();
            }

        }

    }

    /**
     * Builds the dialog from a custom layout, and its button opens this package's system details
     * page.
     */
    public void showPermissionDialog() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(MainActivity.this).create();
        dialog.show();
        // The layout is set after show(), and the text view and button are found from that layout,
        // so they exist only once it is in place.
        dialog.setContentView(R.layout.permissiondialog);
        TextView textView = dialog.findViewById(R.id.permissiontextview);
        Button button = dialog.findViewById(R.id.permissionButton);

        textView.setText(Html.fromHtml(getString(R.string.msg)));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's own details page, where the permission can be granted.
                startActivity(new Intent(ACTION_OPEN_APP_INFO_SETTINGS, Uri.parse("package:" + getPackageName())));
                dialog.dismiss();
            }
        });

    }



}
