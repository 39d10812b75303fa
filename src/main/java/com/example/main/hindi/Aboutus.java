package com.example.main.hindi;

import android.app.Activity;
import android.os.Bundle;

/**
 * About screen, opened from the about buttons of the home screen and the joke of the day.
 */
public class Aboutus extends Activity {
    /**
     * Shows only the static about layout; it reads no intent extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
    }
}
