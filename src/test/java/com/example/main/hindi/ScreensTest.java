/*
 * Robolectric tests for the promo and about screens reached from home, and for DownloadShare.
 * DownloadShare shows the image whose file path arrives in the "photopath" extra, saves it to the
 * gallery and shares it through a media-store URI.
 */
package com.example.main.hindi;

import static com.example.main.hindi.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The Promo and About screens, and DownloadShare, which shows a rendered card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    /**
     * The layout root must be a LinearLayout whose first two children are the heading and the body
     * TextViews; joining them with "|" lets one assert check both.
     */
    private static String texts(Activity screen) {
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) root.getChildAt(0)).getText() + "|" + ((TextView) root.getChildAt(1)).getText();
    }

    @Test
    public void promoAndAboutOpenWithTheirText() {
        MainActivity home = home();
        Activity promo = start(GiftsAndOffers.class, clickStarts(home, R.id.linearpromo));
        assertEquals(promo.getString(R.string.promo_heading) + "|" + promo.getString(R.string.promo_text), texts(promo));
        Activity about = start(Aboutus.class, clickStarts(home, R.id.aboutus));
        assertEquals(about.getString(R.string.about_heading) + "|" + about.getString(R.string.about_text), texts(about));
    }

    @Test
    public void downloadShareShowsSavesAndSharesTheCard() throws IOException {
        // A 60 by 40 PNG written to app storage must be shown at that same size, so the screen
        // decodes the file at full size.
        File card = new File(app().getFilesDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(card)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DownloadShare screen = start(DownloadShare.class,
                new Intent(app(), DownloadShare.class).putExtra("photopath", card.getPath()));
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.photo)).getDrawable()).getBitmap();
        assertEquals(60, shown.getWidth());
        assertEquals(40, shown.getHeight());

        // Download inserts first and share second, so their bytes go to media items 1 and 2.
        ByteArrayOutputStream gallery = mediaStream(1);
        ByteArrayOutputStream shared = mediaStream(2);
        click(screen, R.id.download);
        assertEquals("Pictures/My Pics/", shadowOf(screen.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // 0x89 is the first byte of the PNG signature, so the card is saved as PNG.
        assertEquals(0x89, gallery.toByteArray()[0] & 0xff);

        click(screen, R.id.share);
        Intent share = chosen(screen);
        // Sharing inserts a new media item, 2, and writes the picture again rather than reusing
        // the saved one.
        assertEquals("content://media/external/images/media/2", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals(0x89, shared.toByteArray()[0] & 0xff);
    }
}
