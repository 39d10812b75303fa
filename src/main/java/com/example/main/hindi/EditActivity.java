/*
 * Turns a joke into an editable picture card. The joke text sits over a background image or a
 * solid colour, and the user can edit it, drag it, recolour it, resize it, add stickers, and
 * capture the result as a bitmap. onCreate reads the joke, its list index and a "temp" flag from
 * the intent extras, sends every control to the single onClick switch, and opens the quote
 * databases. The integer mode gates the output actions: copy, save, share, download, text styling,
 * set-as and done all need mode 2, which is reached by confirming an edit with the right button.
 * Storage actions record a PermissionNo before they request permissions, and
 * onRequestPermissionsResult uses that number to resume the same action once access is granted.
 * Captures draw either the frame view or only the background image into a bitmap. Depending on the
 * action, the bitmap is written to public Pictures, to the external storage root or to the app's
 * private directory.
 */
package com.example.main.hindi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class EditActivity extends Activity implements View.OnClickListener {
    /**
     * Holds 1, the same value as REQUEST_PICTURE_CAPTURE, so a gallery pick and a camera shot
     * reach onActivityResult with the same request code. The branches there tell the two apart
     * only by whether the result carries a data Uri.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private static final String AUTHORITY1="com.sendgroupsms.KhatarnakBiwiMasoomPati";
    public static String DB_NAME;
    boolean sub;
    /**
     * mode holds the edit state. It is 0 while text is being written, 2 once the right button
     * confirms it, and 3 while a confirmed text is being edited again. key, key1, key2 and keys1
     * are two-step toggles for the background, sticker, background-colour and text-size panels. A
     * tap with the counter at 0 hides the panel and sets the counter to 1. The next tap opens the
     * panel, or for key2 a colour picker, and sets the counter back to 0. The first tap on each
     * button therefore only hides.
     */
    int mode = 0, key = 0, keys = 0, key1 = 0, keys1 = 0, key2 = 0;
    StickerImageView iv_sticker;
    /**
     * Static, so sticker view ids keep counting up across every instance of this activity in the
     * same process. It starts at 0, and each added sticker takes the current value before it is
     * incremented.
     */
    static int stickerId;
    /**
     * This static field holds a view from the current layout. It is replaced each time onCreate
     * runs and released in onDestroy.
     */
    public static RelativeLayout linearsticker;
    int stick =0;
    int stickers =0;
    LinearLayout bgcolours_linear;
    String text;
    LinearLayout icon, icon1, icon2, icon3, icon4, icon5, icon6, icon7, icon8, icon9;
    ImageView sticker1, sticker2, sticker3, sticker4, sticker5, sticker6, sticker7, sticker8, sticker9, sticker10;
    ImageButton pink1, green1, brown1, skyblue, purple1, coffee, maroon, blue1,
            red, pink, orange, yellow, yelloLight, purple, indigo, blue, cyan, teal, green, darkGreen, brown, grey, black, white;
    /**
     * getPictureFile sets this absolute path before the camera app starts. onActivityResult
     * decodes the photo from it, so it must be set before a camera result is handled. If it still
     * holds an older path when a gallery result arrives, the first branch there decodes that older
     * file.
     */
    String pictureFilePath;
    ImageView background, sticker, gallery, textsize, background_colour, nosticker, setas;
    SeekBar seekBarTextSize;
    ImageButton circle1, circle2, circle3, circle4, circle5, circle6, circle7, circle8, circle9, circle10;
    String imagepath;
    static final int REQUEST_PICTURE_CAPTURE = 1;
    /**
     * Also 1, the same as REQUEST_PICTURE_CAPTURE. onRequestPermissionsResult ignores the request
     * code and uses PermissionNo instead, so the two codes never need to differ for permission
     * handling.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    DataBaseHelper mydbhelper;
    LinearLayout linearLayoutSeekbar,colours_linear;
    float dX, dY;
    String temp;
    /**
     * onCreate points this at Display.list_Jokes, so both classes share one list object until a
     * NextQuotes tap replaces it with a fresh database query. PrevQuotes reads whichever list is
     * current at that moment.
     */
    public static ArrayList<String> list_Jokes;
    /**
     * Index of the shown joke in list_Jokes. It starts from the "jokes1" extra, wraps to 0 past
     * the end on NextQuotes, and can go below 0 on PrevQuotes.
     */
    int counter;
    SharedPreferences sharedPreferences;
    TextView txtheader;
    ProgressDialog csprogress;
    TextView jokes;
    EditText edit_jokes;
    ImageView re_edit, copy, save, share, done, saved_list, text_colour, download;
    ImageView image, right, wrong;
    LinearLayout donelinear, edittextlinear, backgroundlinear, stickerlinear;
    RelativeLayout frame;
    Button PrevQuotes, NextQuotes;
    /**
     * Text size in scaled pixels (sp), not raw pixels. It is set once from the view in onCreate
     * and then overwritten with the seek bar's progress on each user drag.
     */
    float textSize;
    OwnQuotesDatabaseHelper ownquotesdphelper;
    OwnQuotesDatabaseHelperone ownquotesdphelper1;
    ArrayList<String> list_fav = new ArrayList<String>();
    String appname;
    Bitmap bitmap;
    Bitmap loadedBitmap;
    File f;
    File mypath;
    /**
     * Holds the last colour picked in either grid colour picker, starting at white. The text
     * picker applies it to the joke text, and the background picker applies it to the image
     * background.
     */
    private int mPickedColor = Color.WHITE;
    /**
     * All five permissions are requested together on every request in this class.
     * onRequestPermissionsResult inspects only grantResults[0], the answer for the first entry,
     * READ_EXTERNAL_STORAGE, so the order of this array decides which answer counts.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.SEND_RESPOND_VIA_MESSAGE
    };
    /**
     * Records which action was waiting for permission: 1 import image, 2 set as image, 3 set as
     * image with text, 4 done, 6 open the saved list. Each request overwrites the value, so only
     * the most recent action resumes after a grant.
     */
    int PermissionNo = 0;
    MemoryCache memoryCache = new MemoryCache();
    android.support.v7.app.AlertDialog dialog;

    /**
     * Builds the editor from three intent extras: "jokes" (the text), "jokes1" (index into
     * list_Jokes) and "temp" (new-joke mode when it equals "temp", ignoring case). getExtras() is
     * dereferenced without a check, so the activity must be started with extras. Both quote
     * database helpers are created and opened here, before onStart and onResume read favourites
     * from ownquotesdphelper; those callbacks would fail on a null helper if this order changed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        mydbhelper = new DataBaseHelper(this);

        sharedPreferences = getSharedPreferences("subscribe", MODE_PRIVATE);
        sub=     sharedPreferences.getBoolean("channel", true);
        // Asks the runtime for a collection twice and empties memoryCache. The same three calls
        // recur at many entry points below, before work that creates bitmaps.
        System.gc();
        Runtime.getRuntime().gc();
       clearCache();
            // Shares the list reference rather than copying it, so a later NextQuotes tap that
            // reassigns list_Jokes leaves Display's field pointing at the old list.
            list_Jokes=Display.list_Jokes;

        sharedPreferences = getSharedPreferences("subscribe", MODE_PRIVATE);
        sub=     sharedPreferences.getBoolean("channel", true);
        Bundle bundle = getIntent().getExtras();
        // temp is null when the caller passes no "temp" extra. The try blocks below that call
        // temp.equalsIgnoreCase then fall into their catch, which takes the ordinary-joke path.
        temp = bundle.getString("temp");
        csprogress = new ProgressDialog(EditActivity.this);
        appname = getResources().getString(R.string.app_name);
        jokes = findViewById(R.id.jokes);
        edit_jokes = findViewById(R.id.edit_jokes);
        edit_jokes.setText(getIntent().getExtras().getString("jokes"));
        counter = getIntent().getExtras().getInt("jokes1");
        re_edit = findViewById(R.id.re_edit);
        copy = findViewById(R.id.copy);
        save = findViewById(R.id.save);
        share = findViewById(R.id.share);
        done = findViewById(R.id.done);
        saved_list = findViewById(R.id.saved_list);
        text_colour = findViewById(R.id.text_colour);
        download = findViewById(R.id.download);
        background = findViewById(R.id.background);
        gallery = findViewById(R.id.gallery);
        sticker = findViewById(R.id.sticker);
        setas = findViewById(R.id.setas);
        textsize = findViewById(R.id.textsize);
        background_colour = findViewById(R.id.background_colour);
        PrevQuotes = findViewById(R.id.PrevQuotes);
        NextQuotes = findViewById(R.id.NextQuotes);
        seekBarTextSize = findViewById(R.id.seekbarTexrSize);
        nosticker = findViewById(R.id.nosticker);
        sticker1 = findViewById(R.id.sticker1);
        sticker2 = findViewById(R.id.sticker2);
        sticker3 = findViewById(R.id.sticker3);
        sticker4 = findViewById(R.id.sticker4);
        sticker5 = findViewById(R.id.sticker5);
        sticker6 = findViewById(R.id.sticker6);
        sticker7 = findViewById(R.id.sticker7);
        sticker8 = findViewById(R.id.sticker8);
        sticker9 = findViewById(R.id.sticker9);
        sticker10 = findViewById(R.id.sticker10);
        // The navigation buttons stay hidden until an edit is confirmed or cancelled outside
        // new-joke mode. Only the right and wrong handlers make them visible again.
        PrevQuotes.setVisibility(View.GONE);
        NextQuotes.setVisibility(View.GONE);
        image = findViewById(R.id.image);
        // The background image fills the parent and FIT_XY stretches any bitmap to both
        // dimensions. A 4:3 photo on a taller card is therefore distorted rather than cropped or
        // letterboxed.
        image.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        image.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        image.setAdjustViewBounds(false);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        right = findViewById(R.id.right);
        wrong = findViewById(R.id.wrong);
        donelinear = findViewById(R.id.donelinear);
        edittextlinear = findViewById(R.id.edittextlinear);
        backgroundlinear = findViewById(R.id.backgroundlinear);

        colours_linear = findViewById(R.id.colours_linear);
        frame = findViewById(R.id.frame);
        stickerlinear = findViewById(R.id.stickerlinear);
        linearsticker = findViewById(R.id.linearsticker);
        linearLayoutSeekbar = findViewById(R.id.linearLayoutSeekbar);
        bgcolours_linear = findViewById(R.id.bgcolours_linear);
        txtheader = findViewById(R.id.txtheader);
        icon = findViewById(R.id.icon);
        icon1 = findViewById(R.id.icon1);
        icon2 = findViewById(R.id.icon2);
        icon3 = findViewById(R.id.icon3);
        icon4 = findViewById(R.id.icon4);
        icon5 = findViewById(R.id.icon5);
        icon6 = findViewById(R.id.icon6);
        icon7 = findViewById(R.id.icon7);
        icon8 = findViewById(R.id.icon8);
        icon9 = findViewById(R.id.icon9);
        red = findViewById(R.id.imageButtonred);
        pink = findViewById(R.id.imageButtonpink);
        orange = findViewById(R.id.imageButtonOrange);
        yellow = findViewById(R.id.imageButtonYellow);
        yelloLight = findViewById(R.id.imageButtonYelloLight);
        purple = findViewById(R.id.imageButtonPurple);
        indigo = findViewById(R.id.imageButtonIndigo);
        blue = findViewById(R.id.imageButtonBlue);
        cyan = findViewById(R.id.imageButtonCyan);
        teal = findViewById(R.id.imageButtonTeal);
        green = findViewById(R.id.imageButtonGreen);
        darkGreen = findViewById(R.id.imageButtonDarkGreen);
        brown = findViewById(R.id.imageButtonBrown);
        grey = findViewById(R.id.imageButtonGrey);
        black = findViewById(R.id.imageButtonBlack);
        white = findViewById(R.id.imageButtonWhite);

        pink1 = findViewById(R.id.imageButtonPink1);
        green1 = findViewById(R.id.imageButtonGreen1);
        skyblue = findViewById(R.id.imageButtonskyblue);
        brown1 = findViewById(R.id.imageButtonBrown1);
        purple1 = findViewById(R.id.imageButtonPurple1);
        coffee = findViewById(R.id.imageButtonCoffee);
        maroon = findViewById(R.id.imageButtonMaroon);
        blue1 = findViewById(R.id.imageButtonBlue1);
        circle1 = findViewById(R.id.circle1);
        circle2 = findViewById(R.id.circle2);
        circle3 = findViewById(R.id.circle3);
        circle4 = findViewById(R.id.circle4);
        circle5 = findViewById(R.id.circle5);
        circle6 = findViewById(R.id.circle6);
        circle7 = findViewById(R.id.circle7);
        circle8 = findViewById(R.id.circle8);
        circle9 = findViewById(R.id.circle9);
        circle10 = findViewById(R.id.circle10);

        copy.setOnClickListener(this);
        save.setOnClickListener(this);
        share.setOnClickListener(this);
        saved_list.setOnClickListener(this);
        re_edit.setOnClickListener(this);
        wrong.setOnClickListener(this);
        right.setOnClickListener(this);
        download.setOnClickListener(this);
        done.setOnClickListener(this);
        gallery.setOnClickListener(this);
        text_colour.setOnClickListener(this);
        background.setOnClickListener(this);
        setas.setOnClickListener(this);
        PrevQuotes.setOnClickListener(this);
        NextQuotes.setOnClickListener(this);
        sticker.setOnClickListener(this);
        textsize.setOnClickListener(this);
        background_colour.setOnClickListener(this);
        nosticker.setOnClickListener(this);
        sticker1.setOnClickListener(this);
        sticker2.setOnClickListener(this);
        sticker3.setOnClickListener(this);
        sticker4.setOnClickListener(this);
        sticker5.setOnClickListener(this);
        sticker6.setOnClickListener(this);
        sticker7.setOnClickListener(this);
        sticker8.setOnClickListener(this);
        sticker9.setOnClickListener(this);
        sticker10.setOnClickListener(this);
        circle1.setOnClickListener(this);
        circle2.setOnClickListener(this);
        circle3.setOnClickListener(this);
        circle4.setOnClickListener(this);
        circle5.setOnClickListener(this);
        circle6.setOnClickListener(this);
        circle7.setOnClickListener(this);
        circle8.setOnClickListener(this);
        circle9.setOnClickListener(this);
        circle10.setOnClickListener(this);
        red.setOnClickListener(this);
        pink.setOnClickListener(this);
        orange.setOnClickListener(this);
        yellow.setOnClickListener(this);
        yelloLight.setOnClickListener(this);
        purple.setOnClickListener(this);
        indigo.setOnClickListener(this);
        blue.setOnClickListener(this);
        cyan.setOnClickListener(this);
        teal.setOnClickListener(this);
        green.setOnClickListener(this);
        darkGreen.setOnClickListener(this);
        brown.setOnClickListener(this);
        grey.setOnClickListener(this);
        black.setOnClickListener(this);
        white.setOnClickListener(this);
        pink1.setOnClickListener(this);
        green1.setOnClickListener(this);
        skyblue.setOnClickListener(this);
        brown1.setOnClickListener(this);
        purple1.setOnClickListener(this);
        coffee.setOnClickListener(this);
        maroon.setOnClickListener(this);
        blue1.setOnClickListener(this);
        icon.setOnClickListener(this);
        icon1.setOnClickListener(this);
        icon2.setOnClickListener(this);
        icon3.setOnClickListener(this);
        icon4.setOnClickListener(this);
        icon5.setOnClickListener(this);
        icon6.setOnClickListener(this);
        icon7.setOnClickListener(this);
        icon8.setOnClickListener(this);
        icon9.setOnClickListener(this);
        // re_edit stays disabled until the right button confirms the text. save starts enabled,
        // and onStart and onResume then recheck it against the favourites list.
        re_edit.setEnabled(false);
        save.setBackgroundResource(R.drawable.save);
        save.setEnabled(true);

        ownquotesdphelper1 = new OwnQuotesDatabaseHelperone(this);
        ownquotesdphelper1.createDatabase();

        // A failed database creation is turned into an Error, which stops the activity from
        // starting. A failed open rethrows the SQLException unchanged, with the same effect.
        ownquotesdphelper = new OwnQuotesDatabaseHelper(this);
        try {
            ownquotesdphelper.createDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable To create database");
        }
        try {
            ownquotesdphelper.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        // Converts the view's pixel size to sp. For example, 48 px at a scaled density of 3.0
        // gives 16 sp, which matches the unit the seek bar later passes to setTextSize.
        textSize = jokes.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        System.gc();
        Runtime.getRuntime().gc();
        clearCache();
        seekBarTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user change the size. The progress value is used directly as
                // sp, so progress 24 sets 24 sp text, and the seek bar's range from the layout
                // bounds the size.
                if (fromUser) {
                    jokes.setTextSize(progress);
                    textSize = progress;
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Lets the joke text be dragged around the card
        jokes.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_DOWN the offset between the view's position and the raw finger
                // position is stored. Each ACTION_MOVE then places the view at finger plus offset,
                // with no animation time. Example: view x = 100 and finger raw x = 300 gives dX =
                // -200; when the finger moves to 350, the view goes to x = 150.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dX = v.getX() - event.getRawX();
                        dY = v.getY() - event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        v.animate()
                                .x(event.getRawX() + dX)
                                .y(event.getRawY() + dY)
                                .setDuration(0)
                                .start();
                        break;
                    // Other actions, including up and cancel, are not consumed. Returning false
                    // lets the view's own touch handling see them.
                    default:
                        return false;
                }
                return true;
            }
        });

        try {
            // New-joke mode: the edit box opens empty and the navigation stays hidden. When temp
            // is null, this call throws and the catch below shows the passed joke, exactly like
            // the else branch.
            if(temp.equalsIgnoreCase("temp")) {
                edittextlinear.setVisibility(View.VISIBLE);
                edit_jokes.setText("");
                PrevQuotes.setVisibility(View.GONE);
                NextQuotes.setVisibility(View.GONE);
                txtheader.setText("Add your own Jokes");
            } else {
                edit_jokes.setText(getIntent().getExtras().getString("jokes"));
                txtheader.setText("खतरनाक बीवी और मासूम पति के चुटकुले");
            }
        } catch (Exception e) {
            edit_jokes.setText(getIntent().getExtras().getString("jokes"));
            txtheader.setText("खतरनाक बीवी और मासूम पति के चुटकुले");
        }

    }

    @Override
    public void onClick(View v) {
        // One switch serves every control registered in onCreate. The view id picks the action,
        // and every branch ends in break, so one tap runs exactly one case.
        switch (v.getId()) {

            // Each tap creates and opens the bundled jokes database again, reloads the whole list,
            // and steps to the next joke. The list is reloaded before counter is used, so the
            // index always refers to the freshly loaded list.
            case R.id.NextQuotes:
                System.gc();
                Runtime.getRuntime().gc();
                clearCache();
                PrevQuotes.setVisibility(View.VISIBLE);
                save.setBackgroundResource(R.drawable.save);
                save.setEnabled(true);
                try {
                    mydbhelper.createDatabase();
                } catch (IOException ioe) {

                    throw new Error("Unable To create database");
                }
                try {
                    mydbhelper.openDataBase();
                } catch (SQLException sqle) {
                    throw sqle;
                }
                list_Jokes = mydbhelper.getAllJokes();
                try {
                    // Wraps past the end. With 50 jokes and counter 49, the increment gives 50,
                    // which is reset to 0 and shows the first joke. With an empty list, get(0)
                    // throws, and the empty catch leaves the text unchanged.
                    counter++;
                    if (counter >= list_Jokes.size()) {

                        counter = 0;

                    }
                    jokes.setText(list_Jokes.get(counter));
                } catch (Exception e) {

                }
                break;
            case R.id.PrevQuotes:
                System.gc();
                Runtime.getRuntime().gc();
                clearCache();
                download.setBackgroundResource(R.drawable.download1);
                download.setEnabled(true);
                save.setBackgroundResource(R.drawable.save);
                save.setEnabled(true);
                try {
                    // Steps back one joke. At counter 0 the decrement gives -1: nothing is shown
                    // and the Prev button hides. A later NextQuotes tap then increments -1 to 0
                    // and shows the first joke.
                    counter--;

                    if (counter >= 0) {
                        jokes.setText(list_Jokes.get(counter));

                    }
                    if (counter < 0) {
                        PrevQuotes.setVisibility(View.GONE);

                    }

                } catch (NullPointerException e) {

                    e.printStackTrace();
                }

                break;
            case R.id.re_edit:
                // Editing that starts from a confirmed text (mode 2) moves to mode 3, so the wrong
                // button can restore the confirmed state. From any other mode, editing restarts at
                // mode 0. The shown text is copied into the edit box so that editing continues
                // from it.
                if(mode==2) {
                    mode=3;
                } else {
                    mode=0;
                }
                download.setBackgroundResource(R.drawable.download1);
                download.setEnabled(true);
                re_edit.setBackgroundResource(R.drawable.re_edit_disable);
                re_edit.setEnabled(false);
                edittextlinear.setVisibility(View.VISIBLE);
                edit_jokes.setText(jokes.getText().toString());
                jokes.setVisibility(View.GONE);
                donelinear.setVisibility(View.VISIBLE);
                PrevQuotes.setVisibility(View.GONE);
                NextQuotes.setVisibility(View.GONE);
                break;

            case R.id.wrong:
                // From mode 3, cancelling returns to mode 2 and shows the joke text unchanged,
                // discarding whatever was typed in the edit box. In new-joke mode the navigation
                // buttons are hidden again straight away.
                if(mode==3){
                    mode=2;
                    edittextlinear.setVisibility(View.GONE);
                    donelinear.setVisibility(View.GONE);
                    jokes.setText(jokes.getText().toString());
                    jokes.setVisibility(View.VISIBLE);
                    PrevQuotes.setVisibility(View.VISIBLE);
                    NextQuotes.setVisibility(View.VISIBLE);
                    re_edit.setEnabled(true);
                    re_edit.setBackgroundResource(R.drawable.re_edit);
                    if(temp!=null){
                        if(temp.equalsIgnoreCase("temp")) {
                            PrevQuotes.setVisibility(View.GONE);
                            NextQuotes.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // From any other mode, new-joke mode keeps the edit box open and clears it.
                    // Otherwise mode becomes 2 and the edit box text is copied into the joke view,
                    // so this cancel path still applies what was typed.
                    mode=0;
                    if(temp!=null && temp.equalsIgnoreCase("temp")){
                        edittextlinear.setVisibility(View.VISIBLE);
                        donelinear.setVisibility(View.VISIBLE);
                        edit_jokes.setText("");
                        re_edit.setEnabled(false);
                        re_edit.setBackgroundResource(R.drawable.re_edit_disable);
                    } else {
                        mode=2;
                        PrevQuotes.setVisibility(View.VISIBLE);
                        NextQuotes.setVisibility(View.VISIBLE);
                        edittextlinear.setVisibility(View.GONE);
                        donelinear.setVisibility(View.GONE);
                        jokes.setText(edit_jokes.getText().toString());
                        jokes.setVisibility(View.VISIBLE);
                        re_edit.setEnabled(true);
                        re_edit.setBackgroundResource(R.drawable.re_edit);
                    }
                }
                // Hides the soft keyboard using the window token of the wrong button. This works
                // because that button is attached to the same window as the edit box.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(wrong.getWindowToken(), 0);
                break;
            case R.id.right:
                // The dragged position is saved before any text or visibility changes and written
                // back after them, so the joke stays where the user left it.
                int x = (int) jokes.getX();
                int y = (int) jokes.getY();
                // mode is set to 2 before the checks. The empty-text case in new-joke mode resets
                // it to 0, so confirming an empty new joke leaves the output actions locked.
                mode=2;

                try {
                    // When temp is null, this call throws. The outer catch then runs the same
                    // steps as the ordinary-joke else branch below.
                    if(temp.equalsIgnoreCase("temp")) {
                        if (edit_jokes.getText().toString().equals("")) {
                            mode = 0;
                            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(EditActivity.this);
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Write Text First");
                            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            AlertDialog dialog = alertDialog.create();
                            dialog.show();
                        } else {
                            PrevQuotes.setVisibility(View.GONE);
                            NextQuotes.setVisibility(View.GONE);
                            jokes.setText(edit_jokes.getText().toString());
                            jokes.setVisibility(View.VISIBLE);
                            re_edit.setEnabled(true);
                            re_edit.setBackgroundResource(R.drawable.re_edit);
                            donelinear.setVisibility(View.GONE);
                            edittextlinear.setVisibility(View.GONE);
                            ownquotesdphelper.openDataBase();
                            try {
                                // The save button reflects whether the exact joke text is already
                                // in ownquotesdphelper's favourites: present disables it, absent
                                // enables it. An exception while reading leaves the button as it
                                // was.
                                list_fav = ownquotesdphelper.getAllFavourite();
                                if (list_fav.contains(jokes.getText().toString())) {
                                    save.setBackgroundResource(R.drawable.save_disable);
                                    save.setEnabled(false);
                                } else if (!list_fav.contains(jokes.getText().toString())) {
                                    save.setBackgroundResource(R.drawable.save);
                                    save.setEnabled(true);
                                }
                            } catch (Exception e) {

                            }
                        }

                    } else {
                        PrevQuotes.setVisibility(View.VISIBLE);
                        NextQuotes.setVisibility(View.VISIBLE);
                        jokes.setText(edit_jokes.getText().toString());
                        jokes.setVisibility(View.VISIBLE);
                        re_edit.setEnabled(true);
                        re_edit.setBackgroundResource(R.drawable.re_edit);
                        donelinear.setVisibility(View.GONE);
                        edittextlinear.setVisibility(View.GONE);
                        ownquotesdphelper.openDataBase();
                        try {
                            list_fav = ownquotesdphelper.getAllFavourite();
                            if (list_fav.contains(jokes.getText().toString())) {
                                save.setBackgroundResource(R.drawable.save_disable);
                                save.setEnabled(false);
                            } else if (!list_fav.contains(jokes.getText().toString())) {
                                save.setBackgroundResource(R.drawable.save);
                                save.setEnabled(true);
                            }
                        } catch (Exception e) {

                        }
                    }
                }catch (Exception e) {
                    PrevQuotes.setVisibility(View.VISIBLE);
                    NextQuotes.setVisibility(View.VISIBLE);
                    jokes.setText(edit_jokes.getText().toString());
                    jokes.setVisibility(View.VISIBLE);
                    re_edit.setEnabled(true);
                    re_edit.setBackgroundResource(R.drawable.re_edit);
                    donelinear.setVisibility(View.GONE);
                    edittextlinear.setVisibility(View.GONE);
                    ownquotesdphelper.openDataBase();
                    try {
                        list_fav = ownquotesdphelper.getAllFavourite();
                        if (list_fav.contains(jokes.getText().toString())) {
                            save.setBackgroundResource(R.drawable.save_disable);
                            save.setEnabled(false);
                        } else if (!list_fav.contains(jokes.getText().toString())) {
                            save.setBackgroundResource(R.drawable.save);
                            save.setEnabled(true);
                        }
                    } catch (Exception e2) {

                    }
                }
                jokes.setX(x);
                jokes.setY(y);
                InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard again, through the wrong button's window token, as in the
                // cancel case.
                imm1.hideSoftInputFromWindow(wrong.getWindowToken(), 0);
                break;
            case R.id.copy:

                // Copy requires a confirmed text (mode 2) and a non-empty edit box. The emptiness
                // check reads the edit box, not the displayed joke. The clipboard receives the
                // joke text with a fixed footer between separator lines appended.
                if (mode == 2) {

                    if (edit_jokes.getText().toString().equals("")) {
                        final AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
                                EditActivity.this);
                        alertDialog1.setCancelable(false);
                        alertDialog1.setMessage("Please write your jokes first");
                        alertDialog1
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog dialog1 = alertDialog1.create();
                        dialog1.show();
                    } else {
                        text = jokes.getText().toString();
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

                        ClipData clip = ClipData.newPlainText("Jokes", text + "\n----------------\nhttp://www.jokeshare.example\n----------------\n ");

                        clipboard.setPrimaryClip(clip);
                        // show() comes before setContentView because an AlertDialog installs its
                        // own content when it is first shown. A layout set earlier would be
                        // replaced, and the OK button lookup below would return null.
                        final AlertDialog copyDialog = new AlertDialog.Builder(EditActivity.this).create();
                        copyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        copyDialog.show();
                        copyDialog.setContentView(R.layout.copydailogbox);
                        copyDialog.setCancelable(true);
                        copyDialog.setTitle("");
                        Button dialogButton = copyDialog.findViewById(R.id.OkButton);
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                copyDialog.dismiss();
                            }
                        });
                    }

                } else {
                    final AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
                            EditActivity.this);
                    alertDialog1.setCancelable(false);
                    alertDialog1.setMessage("Done your Jokes First");
                    alertDialog1
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog dialog1 = alertDialog1.create();
                    dialog1.show();

                }
                break;
            case R.id.save:
                // Savejokes applies the same mode and emptiness checks as copy before it writes
                // anything.
                Savejokes();
                break;
            case R.id.saved_list:
                // With no favourites, the saved list opens at once without any permission check.
                // Otherwise, on API 28 and lower, write permission is checked first, and
                // PermissionNo 6 lets the grant callback open the list afterwards.
                list_fav = ownquotesdphelper.getAllFavourite();

                if (list_fav.size() == 0) {
                    Intent i = new Intent(EditActivity.this, Savedlist.class);
                    startActivity(i);
                } else {
                    PermissionNo = 6;
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PICTURE_CAPTURE);
                        } else {
                            Intent i = new Intent(EditActivity.this, Savedlist.class);
                            startActivity(i);
                        }
                    } else {
                        Intent i = new Intent(EditActivity.this, Savedlist.class);
                        startActivity(i);
                    }
                }

                break;

            case R.id.done:
                // Records action 4 so a grant resumes DoneAll. Above API 28 no runtime check is
                // made here, because DoneAll writes into the app's private directory.
                PermissionNo = 4;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PICTURE_CAPTURE);
                    } else {
                        DoneAll();
                    }
                } else {
                    DoneAll();
                }
                break;
            case R.id.download:
                System.gc();
                Runtime.getRuntime().gc();
                clearCache();

                // Only the most recently added sticker, iv_sticker, has its controls hidden and is
                // disabled before the capture. Earlier stickers are left as they are, unlike
                // DoneAll, which goes through hideItems for every child.
                if (iv_sticker != null) {
                    iv_sticker.setControlItemsHidden(true);
                    iv_sticker.setEnabled(false);
                }
                if (mode == 2) {
                    if (edit_jokes.getText().toString().equals("")) {
                        final AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
                                EditActivity.this);
                        alertDialog1.setCancelable(false);
                        alertDialog1.setMessage("Please write your jokes first");
                        alertDialog1
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog dialog1 = alertDialog1.create();
                        dialog1.show();
                    } else {
                        saveImageToExternalStorage();
                    }
                } else {

                    final AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
                            EditActivity.this);
                    alertDialog1.setCancelable(false);
                    alertDialog1.setMessage("Done your Jokes First");
                    alertDialog1
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog dialog1 = alertDialog1.create();
                    dialog1.show();

                }
                break;
            case R.id.share:
                // Share applies the same gate as copy: mode 2 and a non-empty edit box. It sends
                // the displayed joke as plain text with the same footer through a chooser. The
                // sticker controls are hidden even though only text is sent.
                if (mode == 2) {

                    if (edit_jokes.getText().toString().equals("")) {
                        final AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
                                EditActivity.this);
                        alertDialog1.setCancelable(false);
                        alertDialog1.setMessage("Please write your jokes first");
                        alertDialog1
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog dialog1 = alertDialog1.create();
                        dialog1.show();
                    } else {
                        if (iv_sticker != null) {
                            iv_sticker.setControlItemsHidden(true);
                            iv_sticker.setEnabled(false);
                        }
                        text = jokes.getText().toString();
                        Intent sharingIntent = new Intent(
                                Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, appname);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, text   + "\n----------------\nhttp://www.jokeshare.example\n----------------\n ");
                        startActivity(Intent.createChooser(sharingIntent, "Share Joke"));

                    }

                } else {

                    final AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
                            EditActivity.this);
                    alertDialog1.setCancelable(false);
                    alertDialog1.setMessage("Done your Jokes First");
                    alertDialog1
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog dialog1 = alertDialog1.create();
                    dialog1.show();

                }

                break;
            case R.id.gallery:
                // Records action 1 and checks write permission only on API 28 and lower. On newer
                // versions the image source dialog opens directly.
                PermissionNo = 1;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PICTURE_CAPTURE);
                    } else {
                        SelectImage();
                    }
                } else {
                    SelectImage();
                }
                break;
            case R.id.text_colour:
                if (mode == 2) {
                    if (edit_jokes.getText().toString().equals("")) {
                        final AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
                                EditActivity.this);
                        alertDialog1.setCancelable(false);
                        alertDialog1.setMessage("Please write your jokes first");
                        alertDialog1
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog dialog1 = alertDialog1.create();
                        dialog1.show();

                    } else {
                        // Closes the other panels before the colour grid dialog opens, so only one
                        // tool is active at a time.
                        linearLayoutSeekbar.setVisibility(View.GONE);
                        backgroundlinear.setVisibility(View.GONE);
                        bgcolours_linear.setVisibility(View.GONE);
                        stickerlinear.setVisibility(View.GONE);
                        keys=0;
                        final GridView colorPicker = ColorPicker.getColorPicker(this);
                        AlertDialog.Builder alertadd = new AlertDialog.Builder(EditActivity.this);

                        alertadd.setView(colorPicker);
                        final AlertDialog dialog = alertadd.create();
                        dialog.show();
                        // Sizes the dialog to the screen minus the frame's padding and the status
                        // bar. Example: a 1080 x 1920 screen, 16 px padding on each side and a 63
                        // px status bar give 1048 x 1824. The window must already be shown, so
                        // setLayout follows show().
                        dialog.getWindow().setLayout(getScreenSize().x - frame.getPaddingLeft() - frame.getPaddingRight(), getScreenSize().y - getStatusBarHeight() - frame.getPaddingTop() - frame.getPaddingBottom());

                        colorPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The adapter item is cast to int, so the ColorPicker adapter must
                                // hold Integer colour values. The pick applies at once, and the
                                // dialog closes on the first tap.
                                mPickedColor = (int) parent.getItemAtPosition(position);
                                jokes.setTextColor(mPickedColor);
                                dialog.dismiss();
                            }
                        });
                    }

                } else {

                    final AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
                            EditActivity.this);
                    alertDialog1.setCancelable(false);
                    alertDialog1.setMessage("Done your Jokes First");
                    alertDialog1
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog dialog1 = alertDialog1.create();
                    dialog1.show();

                }

                break;
            case R.id.background:
                // Two-step toggle on key. The first tap only hides the background panel. The
                // second tap hides the sticker controls and the other panels, then shows the
                // background panel and resets key to 0.
                if (key == 0) {
                    backgroundlinear.setVisibility(View.GONE);
                    key++;
                } else if (key == 1) {
                    stick=0;
                    if (iv_sticker != null) {
                        iv_sticker.setControlItemsHidden(true);
                        iv_sticker.setEnabled(false);
                    }
                    linearLayoutSeekbar.setVisibility(View.GONE);
                    backgroundlinear.setVisibility(View.VISIBLE);
                    colours_linear.setVisibility(View.GONE);
                    bgcolours_linear.setVisibility(View.GONE);
                    stickerlinear.setVisibility(View.GONE);
                    key=0;
                }
                break;
            case R.id.background_colour:
                // Same toggle scheme on key2. Instead of opening a panel, the second tap opens the
                // colour grid dialog, sized the same way as the text colour picker.
                if (key2 == 0) {
                    bgcolours_linear.setVisibility(View.GONE);
                    key2++;
                } else if (key2 == 1) {
                    stick=0;
                    if (iv_sticker != null) {
                        iv_sticker.setControlItemsHidden(true);
                        iv_sticker.setEnabled(false);
                    }
                    linearLayoutSeekbar.setVisibility(View.GONE);
                    backgroundlinear.setVisibility(View.GONE);
                    bgcolours_linear.setVisibility(View.GONE);
                    stickerlinear.setVisibility(View.GONE);
                    keys=0;
                    final GridView colorPicker = ColorPicker.getColorPicker(this);
                    AlertDialog.Builder alertadd = new AlertDialog.Builder(EditActivity.this);

                    alertadd.setView(colorPicker);
                    final AlertDialog dialog = alertadd.create();
                    dialog.show();
                    dialog.getWindow().setLayout(getScreenSize().x - frame.getPaddingLeft() - frame.getPaddingRight(), getScreenSize().y - getStatusBarHeight() - frame.getPaddingTop() - frame.getPaddingBottom());

                    colorPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            mPickedColor = (int) parent.getItemAtPosition(position);
                            // A picked colour becomes the image background, and the bitmap is
                            // cleared so the colour is not covered by an earlier photo. A
                            // wallpaper set through setBackgroundResource is replaced by this
                            // colour.
                            image.setBackgroundColor(mPickedColor);
                            image.setImageBitmap(null);
                            dialog.dismiss();
                        }
                    });

                }
                break;
            case R.id.textsize:
                // Needs mode 2 like the other text tools. The empty-text case also resets mode to
                // 0, so the user has to confirm again before any output action works.
                if (mode == 2) {
                    if (edit_jokes.getText().toString().equals("")) {
                        final AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
                                EditActivity.this);
                        alertDialog1.setCancelable(false);
                        alertDialog1.setMessage("Please write your jokes first");
                        alertDialog1
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog dialog1 = alertDialog1.create();
                        dialog1.show();
                        mode = 0;
                    } else {
                        // Two-step toggle on keys1. The first tap hides the seek bar. The second
                        // tap hides the sticker controls and the other panels, shows the seek bar
                        // and resets keys1.
                        if (keys1 == 0) {
                            linearLayoutSeekbar.setVisibility(View.GONE);
                            keys1++;
                        } else if (keys1 == 1) {
                            stick=0;
                            if (iv_sticker != null) {
                                iv_sticker.setControlItemsHidden(true);
                                iv_sticker.setEnabled(false);
                            }
                            backgroundlinear.setVisibility(View.GONE);
                            colours_linear.setVisibility(View.GONE);
                            stickerlinear.setVisibility(View.GONE);
                            linearLayoutSeekbar.setVisibility(View.VISIBLE);
                            keys1 = 0;
                        }
                    }

                } else {

                    final AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
                            EditActivity.this);
                    alertDialog1.setCancelable(false);
                    alertDialog1.setMessage("Done your Jokes First");
                    alertDialog1
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog dialog1 = alertDialog1.create();
                    dialog1.show();

                }

                break;
            case R.id.nosticker:
                System.gc();
                Runtime.getRuntime().gc();
                clearCache();
                // The confirmation appears only after at least one sticker has been added. Yes
                // removes every child of the sticker container and clears iv_sticker, so later
                // download and share taps skip the sticker hiding step.
                if (iv_sticker != null) {
                    new android.support.v7.app.AlertDialog.Builder(this).setMessage("Do you really want to removed all Stickers?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    if (iv_sticker != null) {
                                        linearsticker.removeAllViews();
                                        stick = 0;
                                        iv_sticker = null;
                                    }
                                }
                            }).setNegativeButton("No", null).show();
                }
                break;
            case R.id.sticker:
                // Two-step toggle on key1 for the sticker panel. Opening it hides the seek bar and
                // the background panels but leaves any sticker controls visible.
                if (key1 == 0) {
                    stickerlinear.setVisibility(View.GONE);
                    key1++;
                } else if (key1 == 1) {
                    linearLayoutSeekbar.setVisibility(View.GONE);
                    stickerlinear.setVisibility(View.VISIBLE);
                    bgcolours_linear.setVisibility(View.GONE);
                    backgroundlinear.setVisibility(View.GONE);
                    key1=0;
                }
                break;
            case R.id.sticker1:
                // Each sticker case builds a new StickerImageView, gives it the next static id and
                // adds it to the container. iv_sticker then points to this newest sticker only;
                // earlier ones stay in the container.
                iv_sticker = new StickerImageView(this);
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker1));
                iv_sticker.setId(stickerId);
                stickerId++;
                linearsticker.addView(iv_sticker);
                break;
            case R.id.sticker2:
                iv_sticker = new StickerImageView(this);
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker2));
                iv_sticker.setId(stickerId);
                stickerId++;
                linearsticker.addView(iv_sticker);
                break;
            case R.id.sticker3:
                iv_sticker = new StickerImageView(this);
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker3));
                iv_sticker.setId(stickerId);
                stickerId++;
                linearsticker.addView(iv_sticker);
                break;
            case R.id.sticker4:
                iv_sticker = new StickerImageView(this);
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker4));
                iv_sticker.setId(stickerId);
                stickerId++;
                linearsticker.addView(iv_sticker);
                break;
            case R.id.sticker5:
                iv_sticker = new StickerImageView(this);
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker5));
                iv_sticker.setId(stickerId);
                stickerId++;
                linearsticker.addView(iv_sticker);
                break;
            case R.id.sticker6:
                iv_sticker = new StickerImageView(this);
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker6));
                iv_sticker.setId(stickerId);
                stickerId++;
                linearsticker.addView(iv_sticker);
                break;
            case R.id.sticker7:
                iv_sticker = new StickerImageView(this);
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker7));
                iv_sticker.setId(stickerId);
                stickerId++;
                linearsticker.addView(iv_sticker);
                break;
            case R.id.sticker8:
                iv_sticker = new StickerImageView(this);
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker8));
                iv_sticker.setId(stickerId);
                stickerId++;
                linearsticker.addView(iv_sticker);
                break;
            case R.id.sticker9:
                iv_sticker = new StickerImageView(this);
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker9));
                iv_sticker.setId(stickerId);
                stickerId++;
                linearsticker.addView(iv_sticker);
                break;
            case R.id.sticker10:
                iv_sticker = new StickerImageView(this);
                iv_sticker.setImageDrawable(getResources().getDrawable(R.drawable.sticker10));
                iv_sticker.setId(stickerId);
                stickerId++;
                linearsticker.addView(iv_sticker);
                break;


            case R.id.circle1:

                // Removes any wallpaper drawable and photo bitmap first, so the solid colour set
                // afterwards is what shows. The ten circle cases differ only in the colour string.
                image.setBackgroundResource(0);
                image.setImageBitmap(null);
                image.setBackgroundColor(Color.parseColor("#a9f5b6"));

                break;
            case R.id.circle2:
                image.setBackgroundResource(0);
                image.setImageBitmap(null);
                image.setBackgroundColor(Color.parseColor("#a9f5f4"));

                break;
            case R.id.circle3:
                image.setBackgroundResource(0);
                image.setImageBitmap(null);
                image.setBackgroundColor(Color.parseColor("#f7f0af"));
                break;
            case R.id.circle4:
                image.setBackgroundResource(0);
                image.setImageBitmap(null);
                image.setBackgroundColor(Color.parseColor("#fac5f4"));
                break;
            case R.id.circle5:
                image.setBackgroundResource(0);
                image.setImageBitmap(null);
                image.setBackgroundColor(Color.parseColor("#fac5c6"));
                break;
            case R.id.circle6:
                image.setBackgroundResource(0);
                image.setImageBitmap(null);
                image.setBackgroundColor(Color.parseColor("#d0c5fa"));
                break;
            case R.id.circle7:
                image.setBackgroundResource(0);
                image.setImageBitmap(null);
                image.setBackgroundColor(Color.parseColor("#bd4e4e"));
                break;
            case R.id.circle8:
                image.setBackgroundResource(0);
                image.setImageBitmap(null);
                image.setBackgroundColor(Color.parseColor("#c1b39f"));
                break;
            case R.id.circle9:
                image.setBackgroundResource(0);
                image.setImageBitmap(null);
                image.setBackgroundColor(Color.parseColor("#cfadad"));
                break;
            case R.id.circle10:
                image.setBackgroundResource(0);
                image.setImageBitmap(null);
                image.setBackgroundColor(Color.parseColor("#9ec7a0"));
                break;
            case R.id.icon:
                // Selecting a wallpaper re-enables the download button, which
                // saveImageToExternalStorage disables after a save. The photo bitmap is cleared so
                // the wallpaper background is visible.
                download.setBackgroundResource(R.drawable.download1);
                download.setEnabled(true);
                image.setBackgroundResource(R.drawable.wallpaper);
                image.setImageBitmap(null);
                break;
            case R.id.icon1:
                download.setBackgroundResource(R.drawable.download1);
                download.setEnabled(true);
                image.setBackgroundResource(R.drawable.wallpaper1);
                image.setImageBitmap(null);
                break;
            case R.id.icon2:
                download.setBackgroundResource(R.drawable.download1);
                download.setEnabled(true);
                image.setBackgroundResource(R.drawable.wallpaper2);
                image.setImageBitmap(null);
                break;
            case R.id.icon3:
                download.setBackgroundResource(R.drawable.download1);
                download.setEnabled(true);
                image.setBackgroundResource(R.drawable.wallpaper3);
                image.setImageBitmap(null);
                break;
            case R.id.icon4:
                download.setBackgroundResource(R.drawable.download1);
                download.setEnabled(true);
                image.setBackgroundResource(R.drawable.wallpaper4);
                image.setImageBitmap(null);
                break;
            case R.id.icon5:
                download.setBackgroundResource(R.drawable.download1);
                download.setEnabled(true);
                image.setBackgroundResource(R.drawable.wallpaper5);
                image.setImageBitmap(null);
                break;
            case R.id.icon6:
                download.setBackgroundResource(R.drawable.download1);
                download.setEnabled(true);
                image.setBackgroundResource(R.drawable.wallpaper6);
                image.setImageBitmap(null);
                break;
            case R.id.icon7:
                download.setBackgroundResource(R.drawable.download1);
                download.setEnabled(true);
                image.setBackgroundResource(R.drawable.wallpaper7);
                image.setImageBitmap(null);
                break;
            case R.id.icon8:
                download.setBackgroundResource(R.drawable.download1);
                download.setEnabled(true);
                image.setBackgroundResource(R.drawable.wallpaper8);
                image.setImageBitmap(null);
                break;
            case R.id.icon9:
                download.setBackgroundResource(R.drawable.download1);
                download.setEnabled(true);
                image.setBackgroundResource(R.drawable.wallpaper9);
                image.setImageBitmap(null);
                break;


            // Each palette button sets one fixed text colour directly. Unlike the grid pickers,
            // these do not check mode and do not update mPickedColor.
            case R.id.imageButtonpink:
                jokes.setTextColor(Color.parseColor("#E91E63"));
                break;
            case R.id.imageButtonOrange:
                jokes.setTextColor(Color.parseColor("#FF5722"));
                break;
            case R.id.imageButtonYellow:
                jokes.setTextColor(Color.parseColor("#FFEB3B"));
                break;
            case R.id.imageButtonYelloLight:
                jokes.setTextColor(Color.parseColor("#FFC107"));
                break;
            case R.id.imageButtonPurple:
                jokes.setTextColor(Color.parseColor("#9C27B0"));
                break;
            case R.id.imageButtonIndigo:
                jokes.setTextColor(Color.parseColor("#3F51B5"));
                break;
            case R.id.imageButtonBlue:
                jokes.setTextColor(Color.parseColor("#2196F3"));
                break;
            case R.id.imageButtonCyan:
                jokes.setTextColor(Color.parseColor("#00BCD4"));
                break;
            case R.id.imageButtonTeal:
                jokes.setTextColor(Color.parseColor("#009688"));
                break;
            case R.id.imageButtonGreen:
                jokes.setTextColor(Color.parseColor("#4CAF50"));
                break;
            case R.id.imageButtonDarkGreen:
                jokes.setTextColor(Color.parseColor("#00E676"));
                break;
            case R.id.imageButtonBrown:
                jokes.setTextColor(Color.parseColor("#795548"));
                break;
            case R.id.imageButtonGrey:
                jokes.setTextColor(Color.parseColor("#9E9E9E"));
                break;
            case R.id.imageButtonBlack:
                jokes.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.imageButtonWhite:
                jokes.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.imageButtonred:
                jokes.setTextColor(Color.parseColor("#f80023"));
                break;

            case R.id.imageButtonPink1:
                jokes.setTextColor(Color.parseColor("#850a3a"));
                break;
            case R.id.imageButtonskyblue:
                jokes.setTextColor(Color.parseColor("#2f9abd"));
                break;
            case R.id.imageButtonGreen1:
                jokes.setTextColor(Color.parseColor("#0fa4a4"));
                break;
            case R.id.imageButtonCoffee:
                jokes.setTextColor(Color.parseColor("#391b0e"));
                break;
            case R.id.imageButtonBrown1:
                jokes.setTextColor(Color.parseColor("#6d3924"));
                break;
            case R.id.imageButtonMaroon:
                jokes.setTextColor(Color.parseColor("#510000"));
                break;
            case R.id.imageButtonBlue1:
                jokes.setTextColor(Color.parseColor("#0940e7"));
                break;
            case R.id.imageButtonPurple1:
                jokes.setTextColor(Color.parseColor("#520167"));
                break;


            case R.id.setas:
                System.gc();
                Runtime.getRuntime().gc();
                clearCache();

                if (mode == 2) {
                    // The two choices map by index: 0 captures only the background image, and 1
                    // captures the frame. Each goes through its own permission check before
                    // capturing.
                    android.support.v7.app.AlertDialog.Builder alert_demo = new android.support.v7.app.AlertDialog.Builder(EditActivity.this);
                    String[] dialog_items = {"Set as Image", "Set as Image with Text"};
                    alert_demo.setItems(dialog_items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    setAsImage();

                                    break;
                                case 1:
                                    setAsImageWithText();

                                    break;
                            }
                        }
                    });

                    alert_demo.create().show();
                } else {
                    Toast.makeText(getApplicationContext(), "Done your Jokes First", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    private void Savejokes() {
        // Stores the confirmed joke in ownquotesdphelper1's own-quotes table unless an identical
        // string is already there. Before mode 2, only the reminder dialog is shown.
        if (mode == 2) {

            if (edit_jokes.getText().toString().equals("")) {
                final AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
                        EditActivity.this);
                alertDialog1.setCancelable(false);
                alertDialog1.setMessage("Please write your jokes first");
                alertDialog1
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                AlertDialog dialog1 = alertDialog1.create();
                dialog1.show();

            } else {
                // Opens ownquotesdphelper, but the duplicate check and the insert below go through
                // ownquotesdphelper1. onStart, onResume and the right button read the save button
                // state from ownquotesdphelper's favourites instead.
                ownquotesdphelper.openDataBase();
                list_fav = ownquotesdphelper1.getAllOwnQuotes();
                // The save button is disabled before the duplicate check, so it ends up disabled
                // whether the joke is inserted or already present.
                save.setBackgroundResource(R.drawable.save_disable);
                save.setEnabled(false);
                // Duplicates are found by exact string equality on the displayed text, so a change
                // in spacing counts as a new joke. Both buttons in this dialog only close it, and
                // the stored list is left unchanged.
                if (ownquotesdphelper1.getAllOwnQuotes().contains(jokes.getText().toString())) {


                    final AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
                            EditActivity.this);
                    alertDialog1.setCancelable(false);
                    alertDialog1
                            .setMessage(" Your joke already exist, Do you want to replace it");
                    alertDialog1.setPositiveButton("No",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                    alertDialog1.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                        }
                    });
                    AlertDialog dialog1 = alertDialog1.create();
                    dialog1.show();

                } else {
                    // Inserts the displayed joke text, which is not necessarily the edit box text:
                    // the two can differ after a cancel from mode 3.
                    ownquotesdphelper1.insertOwnQuotes(jokes.getText().toString());

                    final AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
                            EditActivity.this);
                    alertDialog1.setCancelable(false);
                    alertDialog1
                            .setMessage(" Your joke is Saved in Saved List successfully");
                    alertDialog1
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();

                                }
                            });
                    AlertDialog dialog1 = alertDialog1.create();
                    dialog1.show();


                }

            }

        } else {

            final AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
                    EditActivity.this);
            alertDialog1.setCancelable(false);
            alertDialog1.setMessage("Done your Jokes First");
            alertDialog1
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            AlertDialog dialog1 = alertDialog1.create();
            dialog1.show();

        }
    }

    private void DoneAll() {
        // Captures the card and hands it to DownloadShare. Before mode 2, or with an empty edit
        // box, only a reminder dialog appears and nothing is written.
        if (mode == 2) {

            if (edit_jokes.getText().toString().equals("")) {
                final AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
                        EditActivity.this);
                alertDialog1.setCancelable(false);
                alertDialog1.setMessage("Please write your jokes first");
                alertDialog1
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                AlertDialog dialog1 = alertDialog1.create();
                dialog1.show();

            } else {
                // Hides the controls of every sticker, not just the latest, and closes all tool
                // panels so none of them is drawn into the captured image.
                hideItems();
                linearLayoutSeekbar.setVisibility(View.GONE);
                stickerlinear.setVisibility(View.GONE);
                bgcolours_linear.setVisibility(View.GONE);
                backgroundlinear.setVisibility(View.GONE);

                csprogress.setMessage("Saving Changes...");
                csprogress.show();
                csprogress.setCancelable(false);
                final Handler h = new Handler();
                // The capture is posted to this thread's looper with a one-second delay. It
                // therefore runs after this click handler returns, once the visibility changes
                // above can be laid out and drawn, while the non-cancelable progress dialog covers
                // the wait.
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        saveTempFileFinal();
                        // mypath is assigned inside saveTempFileFinal, so it must run first. The
                        // same private file path is passed under the "photopath" extra on every
                        // call.
                        String s=mypath.getAbsolutePath();
                        Intent i = new Intent(EditActivity.this, DownloadShare.class);

                        i.putExtra("photopath", s);

                        startActivity(i);
                        csprogress.dismiss();
                    }
                }, 1000);
            }

        } else {

            final AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(
                    EditActivity.this);
            alertDialog1.setCancelable(false);
            alertDialog1.setMessage("Done your Jokes First");
            alertDialog1
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            AlertDialog dialog1 = alertDialog1.create();
            dialog1.show();

        }
    }

    private void SelectImage() {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery"};
        AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this);
        builder.setTitle("Import pic!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The choice is made by comparing the label text, so the strings in options and
                // the two comparisons must stay identical.
                if (options[item].equals("Take Photo")) {
                    takephoto();

                } else if (options[item].equals("Choose from Gallery")) {

                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(i, RESULT_LOAD_IMAGE);
                }
            }
        });
        builder.show();
    }

    public void takephoto() {
        // When no app can handle the capture intent, nothing happens and no message is shown. When
        // the file cannot be reserved, a toast appears and the camera is not started.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

                File photoFile;
                try {
                    photoFile = getPictureFile();
                    if (photoFile == null) {
                        return;
                    }
                } catch (IOException e) {
                    Toast.makeText(this, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The authority must match a FileProvider declared for this app, and the file must
                // sit under one of that provider's configured paths; otherwise getUriForFile
                // throws IllegalArgumentException.
                Uri photoUri = FileProvider.getUriForFile(this, "com.sendgroupsms.KhatarnakBiwiMasoomPati.provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(takePictureIntent, REQUEST_PICTURE_CAPTURE);
            }
    }

    private File getPictureFile() throws IOException {
        // Names look like "image" + a 14-digit timestamp + "_" + a unique suffix from
        // createTempFile + ".jpg", inside the app-specific Pictures directory.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "image" + timestamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists())
            storageDir.mkdirs();
        // createTempFile reserves a unique name by creating an empty file. That file is deleted
        // straight away, so only its path is kept in pictureFilePath and the camera app writes the
        // file there.
        File photoFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        if (photoFile.exists())
            photoFile.delete();
        pictureFilePath = photoFile.getAbsolutePath();
        return photoFile;
    }

    /**
     * Picks a divisor from the shorter side so large photos shrink before display. Example: 4000 x
     * 3000 has a shorter side of 3000, which is above 2500, so it is divided by 3 and becomes 1333
     * x 1000. A shorter side of 1500 or less keeps the size but is still redrawn into a new
     * ARGB_8888 bitmap.
     */
    public Bitmap compressBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap resizedBitmap = bitmap;
        int actualSize = (w < h) ? w : h;

        if (actualSize > 5500)
            resizedBitmap = BITMAP_RESIZER(bitmap, bitmap.getWidth() / 9, bitmap.getHeight() / 9);
        else if (actualSize > 4500)
            resizedBitmap = BITMAP_RESIZER(bitmap, bitmap.getWidth() / 7, bitmap.getHeight() / 7);
        else if (actualSize > 3500)
            resizedBitmap = BITMAP_RESIZER(bitmap, bitmap.getWidth() / 5, bitmap.getHeight() / 5);
        else if (actualSize > 2500)
            resizedBitmap = BITMAP_RESIZER(bitmap, bitmap.getWidth() / 3, bitmap.getHeight() / 3);
        else if (actualSize > 1500)
            resizedBitmap = BITMAP_RESIZER(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        else
            resizedBitmap = BITMAP_RESIZER(bitmap, bitmap.getWidth(), bitmap.getHeight());

        return resizedBitmap;
    }
    /**
     * Draws the source centred and scaled about the target's middle. Example: 3000 x 2000 into
     * 1000 x 666 gives ratios of about 1/3. The middle is (500, 333) and the draw origin is
     * (-1000, -667). Scaling about the middle maps x -1000 to 0 and x 2000 to 1000, filling the
     * target.
     */
    private Bitmap BITMAP_RESIZER(Bitmap bitmap, int newWidth, int newHeight) {
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        float ratioX = newWidth / (float) bitmap.getWidth();
        float ratioY = newHeight / (float) bitmap.getHeight();
        float middleX = newWidth / 2.0f;
        float middleY = newHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        return scaledBitmap;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera path: decodes the full photo from pictureFilePath, rotates it by the angle in its
        // EXIF data, then shrinks it with compressBitmap. Any failure, such as a null bitmap when
        // decoding fails, is caught and leaves the image unchanged.
        if (requestCode == REQUEST_PICTURE_CAPTURE && resultCode == RESULT_OK) {
            try {
                loadedBitmap = BitmapFactory.decodeFile(pictureFilePath);
                Matrix matrix = new Matrix();
                matrix.postRotate(getImageOrientation(pictureFilePath));
                loadedBitmap = Bitmap.createBitmap(loadedBitmap, 0, 0, loadedBitmap.getWidth(), loadedBitmap.getHeight(), matrix, true);
                loadedBitmap = compressBitmap(loadedBitmap);
                image.setImageBitmap(loadedBitmap);
            } catch (Exception e) {
            }
        }

        // This block runs for the same request code as the block above, but only when the result
        // carries a data Uri. A gallery pick returns a content Uri in data.getData(). If both blocks
        // succeed, this one sets the image last, so its bitmap is the one shown.
        if (requestCode == REQUEST_PICTURE_CAPTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri selectedImage = data.getData();

            // On API 24 and above the photo is read through the content resolver, because
            // ExifInterface can take an InputStream from that level. This avoids needing a file
            // path for the Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                int rotate = 0;
                InputStream imageStream = null;
                try {
                    imageStream = getContentResolver().openInputStream(selectedImage);
                    ExifInterface exif = new ExifInterface(imageStream);
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    // Only the three pure rotation tags map to an angle. Normal, flipped or
                    // unknown orientations keep rotate at 0, so the bitmap is shown as stored.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotate = 270;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotate = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotate = 90;
                            break;
                    }
                    // The stream is opened again because reading the EXIF data has already
                    // consumed the first one. Decoding from the same stream would start partway
                    // through the file. The first stream is closed here, the second in finally.
                    imageStream.close();
                    imageStream = getContentResolver().openInputStream(selectedImage);
                    bitmap = BitmapFactory.decodeStream(imageStream);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotate);
                    Bitmap rotatedBitmap = compressBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
                    image.setImageBitmap(rotatedBitmap);
                } catch (IOException e) {
                } finally {
                    if (imageStream != null) {
                        try {
                            imageStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
            } else {
                // Below API 24, the file path is resolved through the MediaStore DATA column, and
                // EXIF is read from that path by getImageOrientation. A Uri with no such column,
                // or an empty cursor, throws and is caught, leaving the image unchanged.
                try {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String imagePath = cursor.getString(columnIndex);
                    Bitmap bm = BitmapFactory.decodeFile(imagePath);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(getImageOrientation(imagePath));
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                    rotatedBitmap = compressBitmap(rotatedBitmap);
                    image.setImageBitmap(rotatedBitmap);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Maps the file's EXIF orientation to clockwise degrees: 90, 180 or 270. A missing tag or any
     * other orientation gives 0. An unreadable file prints the stack trace and also returns 0, so
     * callers always get a usable angle.
     */
    public int getImageOrientation(String path) {
        int rotate = 0;
        try {
            File imageFile = new File(path);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Renders the frame into a JPEG in the public Pictures folder at quality 90, then registers
     * the file with the media scanner. A failed save shows a message and registers nothing.
     */
    private void saveImageToExternalStorage() {
        System.gc();
        Runtime.getRuntime().gc();
        clearCache();
        // The directory is the shared public Pictures folder. mkdirs is called every time and its
        // result is ignored, so an existing folder is fine.
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(root);
        myDir.mkdirs();
        // The name uses a random number from 0 to 9999, for example "Image-4821.jpg". When the
        // number repeats, the older file with that name is deleted and replaced.
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        if (file.exists())
            file.delete();
        try {

            // Draws the frame at its current on-screen size. Before layout, a width or height of 0
            // makes createBitmap throw, which is caught, reported with the toast, and ends the
            // method before the media scan.
            Bitmap bmap = Bitmap.createBitmap(frame.getWidth(),
                    frame.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bmap);
            frame.draw(canvas);

            FileOutputStream outpu = new FileOutputStream(file);
            bmap.compress(Bitmap.CompressFormat.JPEG, 90, outpu);
            // After a save the download button is greyed and disabled. A wallpaper pick, a
            // PrevQuotes tap or a re_edit tap enables it again.
            download.setBackgroundResource(R.drawable.download1_blank);
            download.setEnabled(false);
            outpu.flush();
            outpu.close();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image can't be saved, please try again", Toast.LENGTH_SHORT).show();
            return;
        }

        // Tell the media scanner about the new file so that it is
        // immediately available to the user.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        linearsticker = null;
    }

    @Override
    protected void onResume() {
        // The static database name is assigned before super.onResume and before any later
        // NextQuotes tap, which creates and opens the database through mydbhelper.
        DataBaseHelper.DB_NAME="KhatarnakBiwiMasoomPatiDB.db";
        super.onResume();
        System.gc();
        Runtime.getRuntime().gc();
        clearCache();
        // Rechecks whether the shown joke is already a favourite each time the activity returns to
        // the foreground, for example after the saved list screen. On a fresh start both onStart
        // and this method run the same check.
        ownquotesdphelper.openDataBase();
        try {
            list_fav = ownquotesdphelper.getAllFavourite();
            if (list_fav.contains(jokes.getText().toString())) {
                save.setBackgroundResource(R.drawable.save_disable);
                save.setEnabled(false);
            } else if (!list_fav.contains(jokes.getText().toString())) {
                save.setBackgroundResource(R.drawable.save);
                save.setEnabled(true);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStart() {

        // Same favourites check as onResume. It relies on onCreate having opened ownquotesdphelper
        // and set jokes, which the lifecycle guarantees because onCreate runs first.
        super.onStart();
        System.gc();
        Runtime.getRuntime().gc();
        clearCache();
        ownquotesdphelper.openDataBase();
        try {
            list_fav = ownquotesdphelper.getAllFavourite();
            if (list_fav.contains(jokes.getText().toString())) {
                save.setBackgroundResource(R.drawable.save_disable);
                save.setEnabled(false);
            } else if (!list_fav.contains(jokes.getText().toString())) {
                save.setBackgroundResource(R.drawable.save);
                save.setEnabled(true);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {

        // Both branches show the same confirmation, and only Yes finishes the activity. The
        // collection request and cache clear run right away while the dialog is still open, not
        // after the user answers.
        if(temp!=null && temp.equalsIgnoreCase("temp")) {
            new android.support.v7.app.AlertDialog.Builder(this).setMessage("Do you really want to go Back?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {

                            finish();

                        }
                    }).setNegativeButton("No", null).show();
            System.gc();
            Runtime.getRuntime().gc();
            clearCache();
        } else {
            new android.support.v7.app.AlertDialog.Builder(this).setMessage("Do you really want to go Back?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {

                            finish();

                        }
                    }).setNegativeButton("No", null).show();
            System.gc();
            Runtime.getRuntime().gc();
            clearCache();
        }
    }


    public void setAsImage() {
        // Records action 2. On API 23 and above only READ_EXTERNAL_STORAGE is checked. When it is
        // missing, the whole permission array is requested, and the grant callback resumes through
        // PermissionNo.
        PermissionNo =2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);

            } else {
                startSetAsImage();
        }
    } else {
        startSetAsImage();
    }
    }

    /**
     * Captures only the background image view, not the text or stickers, from its drawing cache at
     * JPEG quality 100. It writes to one fixed file name in the external storage root, so each
     * call replaces the previous card.
     */
    private void startSetAsImage() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/jpg");
        image.setDrawingCacheEnabled(true);
        Bitmap b = image.getDrawingCache();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "/खतरनाक बीवी और मासूम पति के चुटकुले Card" + ".jpg");
        try {
            // createNewFile returns false when the file already exists, and that result is
            // ignored. The FileOutputStream then truncates the file, so the old card is
            // overwritten. An IOException is printed, and the chooser still opens with the same
            // path.
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String path = "file:///sdcard/खतरनाक बीवी और मासूम पति के चुटकुले Card" + ".jpg";
        // From API 24 a FileProvider content Uri is used with a read grant, because file Uris
        // passed to other apps are rejected there. Older versions keep the literal file path
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            path = FileProvider.getUriForFile( this,"com.sendgroupsms.KhatarnakBiwiMasoomPati.provider", f).toString();
        }
        intent.setDataAndType(Uri.parse(path), "image/jpg").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra("mimeType", "image/jpg");
        // Request code 200 matches neither branch in onActivityResult, so the chooser's result is
        // ignored.
        startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
    }

    public void setAsImageWithText() {
        // Records action 3 and applies the same API 23 read-permission check as setAsImage before
        // capturing the whole frame.
        PermissionNo =3;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            } else {
                startSetAsImageWithText();
        }
    } else {
        startSetAsImageWithText();
    }
}


    /**
     * Same flow as startSetAsImage, but it captures the whole frame, so the text and stickers are
     * included. Both methods write the same file.
     */
    private void startSetAsImageWithText() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/jpg");
        // Drawing cache is turned on and left on, so later calls to getDrawingCache can return the
        // cached bitmap until the frame is invalidated and redrawn.
        frame.setDrawingCacheEnabled(true);
        Bitmap b = frame.getDrawingCache();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "/खतरनाक बीवी और मासूम पति के चुटकुले Card" + ".jpg");
        try {
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String path = "file:///sdcard/खतरनाक बीवी और मासूम पति के चुटकुले Card" + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            path = FileProvider.getUriForFile( this,"com.sendgroupsms.KhatarnakBiwiMasoomPati.provider", f).toString();
        }

        intent.setDataAndType(Uri.parse(path), "image/jpg").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra("mimeType", "image/jpg");
        startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
    }

    /**
     * Returns the default display's size in pixels as reported by Display.getSize. The colour
     * dialogs subtract padding and the status bar from it.
     */
    private Point getScreenSize() {
        android.view.Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public int getStatusBarHeight() {
        // Looks up the platform dimension by name. If the resource id is not found, getIdentifier
        // returns 0 and the height stays 0, so the dialogs simply use the full height.
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


    public void hideItems(){
        int childCount = linearsticker.getChildCount();
        // The loop runs one index past the last child. getChildAt returns null for that index, and
        // instanceof is false for null, so the extra pass changes nothing. Only the control items
        // are hidden; the stickers stay enabled.
        for (int j = 0; j <= childCount; j++) {
            if (linearsticker.getChildAt(j) instanceof StickerImageView) {
                ((StickerImageView) linearsticker.getChildAt(j)).setControlItemsHidden(true);
            }
        }
    }

    public void saveTempFileFinal() {
        // Writes to imageDir/profile.jpg in the app's private storage, replacing the previous
        // capture each time. The bytes are PNG-encoded at quality 100, even though the name ends
        // in .jpg.
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        mypath = new File(directory,"profile.jpg");
        FileOutputStream fos = null;

        Bitmap b = viewToBitmap(frame, frame.getWidth(), frame.getHeight());
        try {
            fos = new FileOutputStream(mypath);
            b.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static Bitmap viewToBitmap(View view, int width, int height) {
        // Renders the view at the given size by calling draw on a fresh ARGB_8888 canvas. A width
        // or height of 0, as before layout, makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Empties memoryCache. It is called together with the collection requests at most entry points
     * that build bitmaps.
     */
    public void clearCache() {
        memoryCache.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the first result decides the outcome, which is READ_EXTERNAL_STORAGE in the array
        // order. PermissionNo picks the action to resume. A value without a matching branch, such
        // as 5, does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if(PermissionNo==1){
                SelectImage();
            }else if(PermissionNo==2){
                startSetAsImage();
            }
            else  if(PermissionNo==3){
                startSetAsImageWithText();
            }
            else  if(PermissionNo==4){
                DoneAll();
            }
            else  if(PermissionNo==6){
                Intent i = new Intent(EditActivity.this, Savedlist.class);
                startActivity(i);
            }
        } else {
            // Only when the user chose "never ask again" is the settings dialog shown
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            } else {
               showPermissionDialog();
            }
        }
    }

    public void showPermissionDialog()
    {
        // As with the copy dialog, show() must come before setContentView so the custom layout is
        // not replaced, and the views are looked up afterwards. The button opens this app's system
        // settings page and then closes the dialog.
        final AlertDialog permissionDialog = new AlertDialog.Builder(this).create();
        permissionDialog.show();
        permissionDialog.setContentView(R.layout.permissiondialog);
        TextView tv = permissionDialog.findViewById(R.id.permissiontextview);
        Button dialogButton = permissionDialog.findViewById(R.id.permissionButton);
        // display a message on UI
        tv.setText(Html.fromHtml(getString(R.string.msg)));

        dialogButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getPackageName()));
                startActivity(i);
                permissionDialog.dismiss();
            }
        });
    }


}
