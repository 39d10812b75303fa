/*
 * Decodes the card image from the file path in the "photopath" extra, shows it, and offers two
 * actions: saving it to the gallery and sharing it through a chooser. Both actions compress the
 * same bitmap to PNG. Saving picks its storage route by API level, while sharing inserts a new
 * MediaStore row and passes that row's content URI as the shared stream.
 */
package com.example.main.hindi;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shows the card that EditActivity rendered (extra "photopath"), saves it to the gallery under
 * Pictures/My Pics and shares it as an image.
 */
public class DownloadShare extends Activity {
    ImageView photo, download, share;
    /**
     * Decoded once in onCreate and reused by both the save and share handlers.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_share);
        photo = findViewById(R.id.photo);
        download = findViewById(R.id.download);
        share = findViewById(R.id.share);

        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("photopath"));
        photo.setImageBitmap(bitmap);

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveToGallery();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    /**
     * MediaStore on API 29 and above, a scanned file in Pictures/My Pics below that.
     */
    private void saveToGallery() {
        try {
            OutputStream out;
            // The RELATIVE_PATH column is used only on API 29 and later, so older versions write a
            // file directly instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues cv = new ContentValues();
                cv.put(MediaStore.MediaColumns.TITLE, "title");
                cv.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                cv.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/My Pics/");
                // insert returns the URI of the new image row, and the stream opened on it
                // receives the PNG bytes.
                out = getContentResolver().openOutputStream(
                        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv));
            } else {
                File myDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/My Pics/");
                myDir.mkdirs();
                // The millisecond timestamp in the name keeps saves made at different times from
                // overwriting each other.
                File file = new File(myDir, "Image-" + System.currentTimeMillis() + ".png");
                out = new FileOutputStream(file);
                // The scan broadcast asks the media scanner to index this file so the gallery
                // lists it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            Toast.makeText(this, "Saved in Pictures/My Pics", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // Failures on either route, whether opening the stream or writing to it, end up in
            // this toast.
            Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
        }
    }

    private void share() {
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.MediaColumns.TITLE, "title");
        cv.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // Each share inserts a new row, so repeated shares leave one gallery entry per tap.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
        try {
            OutputStream out = getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            System.err.println(e.toString());
        }
        // The chooser lets the user pick a target app; DailyJokesTest unwraps the chosen intent's
        // EXTRA_STREAM the same way.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share Image"));
    }
}
