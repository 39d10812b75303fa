package com.example.main.hindi;

import android.app.Activity;
import android.os.Bundle;

/**
 * Promo screen, opened from the home screen's Promo tile and the joke of the day.
 */
public class GiftsAndOffers extends Activity {
    /**
     * Shows only the static promo layout; it reads no intent extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifts_and_offers);
    }
}
