/*
 * Small working replacement for the gesture-recycler library's click listener, which no registry
 * here serves: its callback is empty until the app overrides it.
 */
package com.thesurix.gesturerecycler;

import android.view.View;

public class DefaultItemClickListener {
    public void onItemLongPress(View view, int position) {
    }
}
