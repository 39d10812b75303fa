/*
 * Shows one joke per calendar day from the list returned by DataBaseHelper.getAllJokes, and keeps
 * the chosen index and the day it was chosen in the "My Pref1" preferences. Buttons on the screen
 * favourite the shown text, share it as plain text, cycle the background colour, or save
 * daily_linear as a JPEG. A save first opens a target stream for the API level into the shared
 * fileOutputStream field. saveImageToExternalStorage then writes the bitmap to it and offers to
 * share, and share() re-encodes that kept bitmap. On API 28 and lower, storage permission is
 * requested first, and the save resumes in onRequestPermissionsResult.
 */
package com.example.main.hindi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class DailyJokes extends Activity {

	/**
	 * Read from the "payment" preferences in onCreate, defaulting to true when the key is absent.
	 */
	Boolean check;
	SharedPreferences sharedPreferencesStopAd;

	String appname;
	Bitmap bitmap;
	LinearLayout mainbackground;
	TextView dailyquotes;
	ImageView promo, aboutus, favourite, share1, down, colour;
	DataBaseHelper mydbhelper;
	SharedPreferences pref;
	Date today;
	LinearLayout daily_linear;

	/**
	 * The "yyyy-MM-dd" string of the day counter was last chosen, compared by plain string
	 * equality with currentdate.
	 */
	String date = "2018-09-06";
	String currentdate = "";
	/**
	 * Index into list_Quotes of the joke shown today, persisted under "counter".
	 */
	int counter = 0;

	/**
	 * Opened by download_Q or download_others, then written, flushed and closed by
	 * saveImageToExternalStorage; null when opening failed.
	 */
	OutputStream fileOutputStream = null;

	ArrayList<String> list_fav = new ArrayList<String>();
	ArrayList<String> list_Quotes;

	//Admob
	private AdView mAdView,mAdView1,mAdView2;

	/**
	 * Cycled by the colour button; count is the index used by the next tap.
	 */
	int[] backgroundColors = {R.color.back1, R.color.back2, R.color.back3, R.color.back4,R.color.back5,R.color.back6,R.color.back7};
	int count=0;

	MemoryCache memoryCache = new MemoryCache();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daily_jokes);

		//Purchase
		sharedPreferencesStopAd= getSharedPreferences("payment", 0);
		check =sharedPreferencesStopAd.getBoolean("check", true);

		appname = getResources().getString(R.string.app_name);
		dailyquotes=findViewById(R.id.dailyquotes);
		promo=findViewById(R.id.promo);
		aboutus=findViewById(R.id.aboutus);
		favourite=findViewById(R.id.favourite);
		share1=findViewById(R.id.share1);
		down=findViewById(R.id.down);
		down.setEnabled(true);
		colour=findViewById(R.id.colour);
		daily_linear=findViewById(R.id.daily_linear);
		mainbackground = findViewById(R.id.mainbackground);

		//get today's date
		today = new Date();
		// Formatting both days to the same pattern makes string equality mean same calendar day in
		// the device's default time zone.
		currentdate = new SimpleDateFormat("yyyy-MM-dd").format(today);

		pref= getSharedPreferences("My Pref1", MODE_PRIVATE);
		// On a first launch neither key exists, so unless today matches the default date, the else
		// branch below moves counter from 0 to 1 and index 1 is the first joke shown.
		date = pref.getString("date","2018-09-06");
		counter = pref.getInt("counter", 0);

		//delete all cache
		System.gc();
		Runtime.getRuntime().gc();
		clearCache();

		// createDatabase must succeed before openDataBase. An IOException becomes an Error that
		// ends the launch, and an SQLException is rethrown unchanged.
		mydbhelper=new DataBaseHelper(this);

		try {
			mydbhelper.createDatabase();
		} catch (IOException e) {
			throw new Error("Unable To create database");
		}
		try {
			mydbhelper.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}

		//set quotes for each day individually

		list_Quotes=mydbhelper.getAllJokes();
		// On the same day the stored counter is used as is, so it must still be a valid index into
		// the freshly loaded list.
		if (currentdate.equals(date))
		{
			dailyquotes.setText(list_Quotes.get(counter));
		}
		else
		{
			// A new day moves the index forward by exactly one, however many days have passed
			// since the last launch. For example, launches three days apart go from index 4 to
			// index 5. After the last joke it wraps to the first.
			counter = (counter + 1) % list_Quotes.size();
			date = currentdate;
			// commit writes both keys synchronously, so the index and its day are saved as a pair
			// before the joke is displayed.
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("counter", counter);
			editor.putString("date", date);
			editor.commit();
			dailyquotes.setText(list_Quotes.get(counter));
		}

		//Open about us screen
		aboutus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(DailyJokes.this, Aboutus.class);
				startActivity(intent);
			}
		});

		//Open gifts and offers screen
		promo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(DailyJokes.this, GiftsAndOffers.class);
				startActivity(intent);
			}
		});

		//Add to favourite
		favourite.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {

					// Favourite state is not read from the database; it is inferred by comparing
					// the button's current background with fav_fill. A filled icon means a second
					// tap deletes the entry matching the shown text exactly.
					if (favourite.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.fav_fill).getConstantState())) {
						try {
							mydbhelper.delete(dailyquotes.getText().toString());
							favourite.setBackgroundResource(R.drawable.fav_blank);
						}
						catch (NullPointerException nullPointerException){
							nullPointerException.printStackTrace();
							nullPointerException.getMessage();
						}
					}
					else {
						// Any exception in this branch is swallowed by the outer catch. Because
						// the icon change runs last, a failed insert leaves the blank icon in
						// place.
						mydbhelper.openDataBase();
						mydbhelper.insertFavourite(dailyquotes.getText().toString());

						list_fav = mydbhelper.getAllFavourite();
						favourite.setBackgroundResource(R.drawable.fav_fill);
					}
				}

				catch (Exception e) {
				}

			}
		});

		//Share Text
		share1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT,appname );
				// The shared text is the displayed joke followed by a fixed footer block.
				sharingIntent.putExtra(Intent.EXTRA_TEXT, dailyquotes.getText().toString()+"\n----------------\nhttp://www.dailyhumor.example\n----------------\n ");
				startActivity(Intent.createChooser(sharingIntent,"Share Jokes"));
			}
		});

		//Download pic
		down.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Up to API 28, writing under the public Pictures directory needs
				// WRITE_EXTERNAL_STORAGE at runtime. From API 29 the MediaStore route in
				// download_Q is used without it. A request with code 1 resumes in
				// onRequestPermissionsResult.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
					int permission = ContextCompat.checkSelfPermission(DailyJokes.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if (permission != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(DailyJokes.this, PERMISSIONS_STORAGE, 1);
					} else {
						saveImageToExternalStorage();
					}
				} else {
					saveImageToExternalStorage();
				}

			}
		});

		//background change
		colour.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// A save disables the download button, so changing the colour re-enables it and
				// lets the recoloured screen be saved again.
				down.setEnabled(true);
				down.setBackgroundResource(R.drawable.download);

				// With seven colours, the seventh tap uses index 6 and count reaches 7, which
				// resets it to 0, so the eighth tap shows back1 again.
				mainbackground.setBackgroundResource(backgroundColors[count]);
				daily_linear.setBackgroundResource(backgroundColors[count]);

				count++;
				if (count==backgroundColors.length)
					count=0;
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs each time the activity becomes visible, for example after returning from a share
		// chooser, so a save done earlier no longer blocks the button.
		down.setEnabled(true);
		down.setBackgroundResource(R.drawable.download);
	}

	public void clearCache() {
		memoryCache.clear();
	}

	/**
	 * Requested together at 215. onRequestPermissionsResult checks only grantResults[0], which is
	 * the result for READ_EXTERNAL_STORAGE.
	 */
	private static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET };

	/**
	 * Used on API 29 and above: a MediaStore row is inserted under Pictures/My Pics, and its
	 * output stream is stored in fileOutputStream for saveImageToExternalStorage to write to, or null
	 * when it can't be opened.
	 */
	public void download_Q(){
		// This stores the path inside of the Environment.DIRECTORY_PICTURES/<subdir>
		final String path = Environment.DIRECTORY_PICTURES + "/" +"My Pics"+ "/";
		ContentValues cv = new ContentValues();
		cv.put(MediaStore.MediaColumns.TITLE, "title");
		cv.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
		cv.put(MediaStore.MediaColumns.RELATIVE_PATH, path);
		// insert returns the Uri of the new row, and openOutputStream then writes the image bytes
		// into that row.
		Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);

		try{
			fileOutputStream=getContentResolver().openOutputStream(uri);
		}catch (FileNotFoundException e){

			e.printStackTrace();
			fileOutputStream = null;
		}
	}
	/**
	 * Used up to API 28: creates Pictures/My Pics if needed and names the file Image-N.jpg with N
	 * from 0 to 9999 (nextInt returning 42 gives Image-42.jpg). An existing file with that name is
	 * deleted first, so the new save replaces it.
	 */
	public void download_others(){
		String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/" +"My Pics"+ "/").toString();
		File myDir = new File(root);
		myDir.mkdirs();
		String uniqueid =new Random().nextInt(10000) +"";
		String fname = "Image-"+ uniqueid + ".jpg";
		File file = new File (myDir, fname);
		if (file.exists ()){
			file.delete ();
		}
		try {
			fileOutputStream = new FileOutputStream(file);
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
			fileOutputStream = null;
		}
		// The media scan is requested right after the stream is opened, before
		// saveImageToExternalStorage writes any bytes.
		Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		final Uri contentUri = Uri.fromFile(file);
		mediaScanIntent.setData(contentUri);
		sendBroadcast(mediaScanIntent);
	}

	/**
	 * Draws the view at the given size. createBitmap throws IllegalArgumentException if width or
	 * height is zero, for example before layout has run.
	 */
	private static Bitmap viewToBitmap(View view, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * Picks the output target for the API level, then writes daily_linear into it as a JPEG at
	 * quality 100. A failure is logged and shown as a message.
	 */
	private void saveImageToExternalStorage() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			download_Q();

		}else {
			download_others();
		}
		try {

			// The capture includes daily_linear's current background, so the colour picked with
			// the colour button appears in the image.
			bitmap = viewToBitmap(daily_linear,daily_linear.getWidth(),daily_linear.getHeight());
			// A null fileOutputStream makes compress throw, which jumps to the catch and shows the
			// toast.
			bitmap.compress(CompressFormat.JPEG, 100, fileOutputStream);
			// The button stays disabled until the colour button or onStart re-enables it.
			down.setBackgroundResource(R.drawable.download_blank);
			down.setEnabled(false);

			final AlertDialog alertdail = new AlertDialog.Builder(DailyJokes.this).create();
			alertdail.show();
			alertdail.setContentView(R.layout.download);
			alertdail.setCancelable(false);
			// The buttons exist only after setContentView inflates the download layout. OK shares
			// the saved image through share(), and Cancel only closes the dialog.
			Button Shares = alertdail.findViewById(R.id.OkButton);
			Button cancel = alertdail.findViewById(R.id.CancelButton);

			Shares.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					share();

					alertdail.dismiss();
				}
			});

			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					alertdail.dismiss();
				}
			});

			// Closing completes the file or MediaStore row that was opened for this save.
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(DailyJokes.this, "Image can't be saved, please try again", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling, starting MainActivity with CLEAR_TOP and an "EXIT"
		// extra set to true.
		Intent intent = new Intent(DailyJokes.this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXIT", true);
		startActivity(intent);
	}

	//Share the saved image
	public void share(){
		// Re-encodes the bitmap from the last save into a second MediaStore row, which has no
		// RELATIVE_PATH, and shares that row's Uri. Each share therefore adds another image entry.
		// It relies on bitmap having been set, which holds because the only caller is the dialog
		// shown after a successful compress.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		OutputStream out = null;
		ContentValues cv = new ContentValues();
		cv.put(MediaStore.MediaColumns.TITLE, "title");
		cv.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
		Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
		try {
			out = getContentResolver().openOutputStream(uri);
			bitmap.compress(CompressFormat.JPEG, 100, out);
			out.close();

		} catch (Exception e) {
			System.err.println(e.toString());
		}

		share.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(share, "Share Image"));		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)  {
		// On a denial where shouldShowRequestPermissionRationale returns false, as after "don't
		// ask again", the user is sent to the settings dialog. Otherwise a denial does nothing.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			saveImageToExternalStorage();
		}else {

			if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				showPermissionDialog();
			}
		}
	}

	/**
	 * The dialog body is R.string.msg rendered as HTML. Its button opens this app's details page
	 * in system settings, where storage access can be granted.
	 */
	public void showPermissionDialog() {
		final AlertDialog permissiondialog = new AlertDialog.Builder(DailyJokes.this).create();
		permissiondialog.show();
		permissiondialog.setContentView(R.layout.permissiondialog);

		TextView tv=permissiondialog.findViewById(R.id.permissiontextview);
		Button permission=permissiondialog.findViewById(R.id.permissionButton);

		tv.setText(Html.fromHtml(getString(R.string.msg)));

		permission.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
						Uri.parse("package:" + getPackageName()));
				startActivity(i);

				permissiondialog.dismiss();
			}
		});
	}


}
