package com.example.main.hindi;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * In-memory bitmap cache; the screens empty it before they load again.
 */
public class MemoryCache {
    /**
     * A synchronized map, so clear can be called from any thread; soft references let the
     * collector drop bitmaps when memory is low.
     */
    private final Map<String, SoftReference<Bitmap>> cache =
            Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

    public void clear() {
        cache.clear();
    }
}
