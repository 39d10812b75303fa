package com.example.main.hindi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, a.list_Jokes.size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.cross).getVisibility());
        System.out.println("OWN " + a.ownquotesdphelper.getAllFavourite() + " " + a.ownquotesdphelper.rawQuery("select count(*) from quotes", null).getCount());
    }
}
