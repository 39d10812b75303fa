/*
 * Robolectric tests for EditActivity, the joke card editor. New jokes come from the home screen's
 * add tile and existing ones from Display's edit button; the "right" button confirms the text. The
 * tests cover copy, share and save, the guards against empty or unconfirmed text, walking the
 * list, text and card styling, stickers, and backgrounds from the gallery or camera. They also
 * cover download, rendering the card for DownloadShare, and the Set as offers. Native graphics
 * mode makes rendered and compressed bitmaps real.
 */
package com.example.main.hindi;

import static com.example.main.hindi.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    /**
     * The text the editor appends to a joke when it copies or shares it.
     */
    private static final String FOOTER = "\n----------------\nhttp://www.jokeshare.example\n----------------\n ";

    private static EditActivity newJoke() {
        // Starts from the home screen's intent, so the editor opens in edit mode with no joke.
        return start(EditActivity.class, clickStarts(home(), R.id.addownjokes));
    }

    private static EditActivity jokeFromDisplay(int index) {
        Display display = start(Display.class, new Intent(app(), Display.class));
        // Each Next click advances Display by one, so Edit hands over the joke at this index.
        for (int i = 0; i < index; i++) {
            click(display, R.id.NextQuotes);
        }
        EditActivity editor = start(EditActivity.class, clickStarts(display, R.id.edit));
        // Confirming leaves edit mode, so the joke is shown on the card.
        click(editor, R.id.right);
        return editor;
    }

    private static EditActivity written(String text) {
        EditActivity editor = newJoke();
        ((EditText) editor.findViewById(R.id.edit_jokes)).setText(text);
        // Setting the text and then confirming is how a user finishes writing.
        click(editor, R.id.right);
        return editor;
    }

    private static TextView jokes(Activity editor) {
        return editor.findViewById(R.id.jokes);
    }

    private static void pickColour(int position) {
        // The framework dialog's custom view is the ColorPicker grid, so an item click at a
        // position applies that swatch.
        GridView picker = (GridView) shadowOf((android.app.AlertDialog) dialog()).getView();
        picker.performItemClick(null, position, position);
        idle();
    }

    @Test
    public void writesANewJokeThenCopiesSharesAndSavesIt() {
        EditActivity editor = written("मेरा अपना चुटकुला");
        assertTrue(shown(editor, R.id.jokes));
        // After confirming, the card text is shown and the edit box is hidden.
        assertFalse(shown(editor, R.id.edittextlinear));
        assertEquals("मेरा अपना चुटकुला", jokes(editor).getText().toString());

        click(editor, R.id.copy);
        // Copy puts the text plus the footer on the clipboard and then shows a dialog, which is
        // closed with its OK button.
        assertEquals("मेरा अपना चुटकुला" + FOOTER, clipboard());
        clickInDialog(R.id.OkButton);

        click(editor, R.id.share);
        assertEquals("मेरा अपना चुटकुला" + FOOTER, chosen(editor).getStringExtra(Intent.EXTRA_TEXT));

        click(editor, R.id.save);
        assertTrue(dialogText().contains("Saved in Saved List successfully"));
        answer(DialogInterface.BUTTON_POSITIVE);
        // Re-editing and confirming the same text, then saving again, must report a duplicate and
        // still leave only one stored row.
        click(editor, R.id.re_edit);
        click(editor, R.id.right);
        click(editor, R.id.save);
        assertTrue(dialogText().contains("already exist"));
        assertEquals(1, new OwnQuotesDatabaseHelperone(app()).getAllOwnQuotes().size());
    }

    @Test
    public void emptyOrUnconfirmedTextIsRefused() {
        // Confirming an empty box is refused and the editor stays in edit mode.
        EditActivity editor = written("");
        assertEquals("Write Text First", dialogText());
        assertFalse(shown(editor, R.id.jokes));
        // Each of these actions, tried before the text is confirmed, shows the same dialog; Set as
        // reports the same message as a toast instead.
        for (int id : new int[]{R.id.copy, R.id.save, R.id.share, R.id.download, R.id.done, R.id.text_colour, R.id.textsize}) {
            click(editor, id);
            assertEquals("Done your Jokes First", dialogText());
            answer(DialogInterface.BUTTON_POSITIVE);
        }
        click(editor, R.id.setas);
        assertEquals("Done your Jokes First", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingAnEditKeepsTheConfirmedTextAndANewJokeStartsOver() {
        EditActivity editor = written("पहला");
        click(editor, R.id.re_edit);
        EditText box = editor.findViewById(R.id.edit_jokes);
        assertEquals("पहला", box.getText().toString());
        box.setText("दूसरा");
        // Cancelling an edit brings back the last confirmed text and shows the card again.
        click(editor, R.id.wrong);
        assertEquals("पहला", jokes(editor).getText().toString());
        assertTrue(shown(editor, R.id.jokes));

        EditActivity fresh = newJoke();
        ((EditText) fresh.findViewById(R.id.edit_jokes)).setText("अधूरा");
        // For a new joke that was never confirmed, cancelling clears the box and stays in edit
        // mode.
        click(fresh, R.id.wrong);
        assertEquals("", ((EditText) fresh.findViewById(R.id.edit_jokes)).getText().toString());
        assertTrue(shown(fresh, R.id.edittextlinear));
    }

    @Test
    public void anExistingJokeWalksTheListWithNextWrappingAndPreviousStopping() {
        // Starting at index 1: Next goes to 2, two Previous clicks go to 0, and a third Previous
        // stays at 0 and hides the Previous button.
        EditActivity editor = jokeFromDisplay(1);
        assertEquals(Display.list_Jokes.get(1), jokes(editor).getText().toString());
        assertTrue(shown(editor, R.id.NextQuotes) && shown(editor, R.id.PrevQuotes));
        click(editor, R.id.NextQuotes);
        assertEquals(Display.list_Jokes.get(2), jokes(editor).getText().toString());
        click(editor, R.id.PrevQuotes);
        click(editor, R.id.PrevQuotes);
        assertEquals(Display.list_Jokes.get(0), jokes(editor).getText().toString());
        click(editor, R.id.PrevQuotes);
        assertEquals(Display.list_Jokes.get(0), jokes(editor).getText().toString());
        assertFalse(shown(editor, R.id.PrevQuotes));

        // Unlike Display, Next on the last joke wraps to index 0.
        EditActivity last = jokeFromDisplay(Display.list_Jokes.size() - 1);
        click(last, R.id.NextQuotes);
        assertEquals(Display.list_Jokes.get(0), jokes(last).getText().toString());
    }

    @Test
    public void stylesTheTextAndTheCardAndAddsAndRemovesStickers() {
        EditActivity editor = written("रंग");
        click(editor, R.id.imageButtonpink);
        assertEquals(Color.parseColor("#E91E63"), jokes(editor).getCurrentTextColor());
        click(editor, R.id.text_colour);
        // Swatch 3 is hue 90 at full strength: row 0, 3 × 30.
        pickColour(3);
        assertEquals(Color.HSVToColor(new float[]{90, 1f, 1f}), jokes(editor).getCurrentTextColor());

        // Here, as for background_colour and sticker below, the panel button is clicked twice; the
        // assertion fixes the state after the second click.
        click(editor, R.id.textsize);
        click(editor, R.id.textsize);
        assertTrue(shown(editor, R.id.linearLayoutSeekbar));
        SeekBar seekBar = editor.findViewById(R.id.seekbarTexrSize);
        // The listener is called directly with progress 30, and the size is checked in pixels: 30
        // × scaledDensity.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30, true);
        assertEquals(30 * editor.getResources().getDisplayMetrics().scaledDensity, jokes(editor).getTextSize(), 0.01);

        View image = editor.findViewById(R.id.image);
        click(editor, R.id.icon3);
        assertSame(editor.getResources().getDrawable(R.drawable.wallpaper3).getConstantState(),
                image.getBackground().getConstantState());
        click(editor, R.id.circle2);
        assertEquals(Color.parseColor("#a9f5f4"), ((ColorDrawable) image.getBackground()).getColor());
        click(editor, R.id.background_colour);
        click(editor, R.id.background_colour);
        // Swatch 39 is the last one, white.
        pickColour(39);
        assertEquals(Color.WHITE, ((ColorDrawable) image.getBackground()).getColor());

        click(editor, R.id.sticker);
        click(editor, R.id.sticker);
        assertTrue(shown(editor, R.id.stickerlinear));
        click(editor, R.id.sticker1);
        click(editor, R.id.sticker2);
        // Stickers are added to the editor's static linearsticker container, one StickerImageView
        // each.
        assertEquals(2, EditActivity.linearsticker.getChildCount());
        assertTrue(EditActivity.linearsticker.getChildAt(0) instanceof StickerImageView);
        click(editor, R.id.nosticker);
        // No sticker asks first; the positive answer removes every sticker.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, EditActivity.linearsticker.getChildCount());
    }

    @Test
    public void aPickedPhotoBecomesTheCardBackground() {
        EditActivity editor = written("फ़ोटो");
        click(editor, R.id.gallery);
        // Item 1 of the photo source dialog starts an ACTION_PICK intent.
        choose(1);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The shadow resolver serves a 40×30 PNG for the picked URI, so the card's image must
        // decode to those same dimensions.
        shadowOf(editor.getContentResolver()).registerInputStreamSupplier(photo,
                () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Bitmap shown = ((BitmapDrawable) ((android.widget.ImageView) editor.findViewById(R.id.image)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }

    @Test
    public void aTakenPhotoBecomesTheCardBackgroundWhenTheCameraReturnsNoData() throws Exception {
        EditActivity editor = written("कैमरा");
        // The camera result carries no data, so the editor has to read the photo from
        // pictureFilePath, which is written here first.
        editor.pictureFilePath = new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.jpg").getPath();
        try (FileOutputStream photo = new FileOutputStream(editor.pictureFilePath)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, photo);
        }
        editor.onActivityResult(EditActivity.REQUEST_PICTURE_CAPTURE, Activity.RESULT_OK, new Intent());
        Bitmap shown = ((BitmapDrawable) ((android.widget.ImageView) editor.findViewById(R.id.image)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }

    @Test
    public void downloadsTheCardAsAJpegUnderPictures() {
        EditActivity editor = written("डाउनलोड");
        click(editor, R.id.download);
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        // The card is saved directly under Pictures as Image-<digits>.jpg, and its header decodes
        // as JPEG.
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
        assertEquals("image/jpeg", decodedType(saved[0]));
        assertFalse(editor.findViewById(R.id.download).isEnabled());
    }

    @Test
    public void aDownloadThatCannotBeWrittenSaysSoAndScansNothing() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Occupies every name from Image-0.jpg to Image-9999.jpg with a non-empty directory so the
        // card's file cannot be written; the test expects the error toast and no media scan.
        for (int n = 0; n < 10000; n++) {
            assertTrue(new File(pictures, "Image-" + n + ".jpg/taken").mkdirs());
        }
        EditActivity editor = written("डाउनलोड");
        click(editor, R.id.download);
        assertEquals("Image can't be saved, please try again", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    private static String decodedType(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, which is enough to fill outMimeType without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outMimeType;
    }

    @Test
    public void doneRendersTheCardWithoutStickerControlsAndOpensDownloadShare() {
        EditActivity editor = written("तैयार");
        click(editor, R.id.sticker);
        click(editor, R.id.sticker);
        click(editor, R.id.sticker4);
        StickerImageView sticker = (StickerImageView) EditActivity.linearsticker.getChildAt(0);
        float x = sticker.getX();
        long now = SystemClock.uptimeMillis();
        // Down at (10, 10) and a move to (60, 40) shift the sticker by 50 in x, and the touch
        // leaves its remove button, child 1, visible.
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 40, 0));
        assertEquals(x + 50, sticker.getX(), 0.01);
        assertEquals(View.VISIBLE, sticker.getChildAt(1).getVisibility());

        click(editor, R.id.done);
        // The rendering runs on the looper after the click, so the clock is advanced before
        // checking that the controls are hidden and DownloadShare was started.
        idleFor(1000);
        assertEquals(View.GONE, sticker.getChildAt(1).getVisibility());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(DownloadShare.class.getName(), next.getComponent().getClassName());
        Bitmap card = BitmapFactory.decodeFile(next.getStringExtra("photopath"));
        View frame = editor.findViewById(R.id.frame);
        // The saved card is a bitmap of the editor's frame at its full size.
        assertEquals(frame.getWidth(), card.getWidth());
        assertEquals(frame.getHeight(), card.getHeight());
    }

    @Test
    public void setAsOffersTheImageWithAndWithoutTheText() {
        // The storage permission is granted so Set as proceeds instead of asking for it.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        EditActivity editor = written("सेट");
        ArrayList<Uri> offered = new ArrayList<>();
        for (int item = 0; item < 2; item++) {
            click(editor, R.id.setas);
            // Items 0 and 1 are the image with and without the text; each must offer an
            // ACTION_ATTACH_DATA intent.
            choose(item);
            Intent attach = chosen(editor);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            offered.add(attach.getData());
        }
        for (Uri uri : offered) {
            // Both offered URIs must come from the app's file provider authority.
            assertEquals("com.sendgroupsms.KhatarnakBiwiMasoomPati.provider", uri.getAuthority());
        }
    }
}
