/*
 * Binds the favourite joke strings to card_row cards in a RecyclerView, and gives each card
 * buttons to share its text, share the app link, copy to the clipboard, or save the card as an
 * image. Every handler reads list_fav at the holder's current adapter position when clicked. A
 * save temporarily gives frame a pattern background and opens a target stream into the adapter's
 * shared fileOutputStream via download_Q or download_others. It then draws frame into a bitmap,
 * writes it as a JPEG, and restores the card colour.
 */
package com.example.main.hindi;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder>  {
	private ArrayList<String> list_fav;
	private Context context;
	
	/**
	 * The list is stored by reference, not copied, so any change to it must be followed by notify
	 * calls, as removeAt does.
	 */
	public DataAdapter(Context context, ArrayList<String> list_fav ) {
		this.context = context;
		this.list_fav = list_fav;
		
	}
	
	@Override
	public int getItemCount() {
		return list_fav.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_row, parent, false);
	    return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.tv_fav.setText(list_fav.get(position));
		// Rebinding re-enables the download button that a save on this recycled holder may have
		// disabled.
		holder.download.setBackgroundResource(R.drawable.download);
		holder.download.setEnabled(true);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private TextView tv_fav;
		public CardView mCardView;
		LinearLayout frame;
		ImageView share,shareapp,copy,download;

		public ViewHolder(View view) {
			super(view);
			tv_fav=view.findViewById(R.id.tv_fav);
			mCardView = view.findViewById(R.id.card_view);
			frame=view.findViewById(R.id.frame);
			share=view.findViewById(R.id.share);
			shareapp=view.findViewById(R.id.shareapp);
			copy=view.findViewById(R.id.copy);
			download=view.findViewById(R.id.download);

			//Share Text
			share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "\u0916\u0924\u0930\u0928\u093e\u0915 \u092c\u0940\u0935\u0940 \u0914\u0930 \u092e\u093e\u0938\u0942\u092e \u092a\u0924\u093f \u0915\u0947 \u091a\u0941\u091f\u0915\u0941\u0932\u0947" );
					// getAdapterPosition is read at click time, so the text follows the item after
					// removals. It returns NO_POSITION (-1) for a holder not currently bound,
					// which would make get throw.
					sharingIntent.putExtra(Intent.EXTRA_TEXT, list_fav.get(getAdapterPosition())+"\n----------------\nhttp://www.dailyhumor.example\n----------------\n ");
					context.startActivity(Intent.createChooser(sharingIntent,"Share Jokes"));
				}
			});

			//Share App
			shareapp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					// FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET clears the chooser from the task when
					// the task is reset from the launcher.
					sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "\u0916\u0924\u0930\u0928\u093e\u0915 \u092c\u0940\u0935\u0940 \u0914\u0930 \u092e\u093e\u0938\u0942\u092e \u092a\u0924\u093f \u0915\u0947 \u091a\u0941\u091f\u0915\u0941\u0932\u0947" );
					sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey! Install this App for Amazing Khatarnak Biwi & Masoom Pati Ke Jokes \n\n https://play.google.com/store/apps/details?id=com.example.hindijokes");
					context.startActivity(Intent.createChooser(sharingIntent,"Share link!"));
				}
			});

			//Download pic
			download.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					saveImageToExternalStorage(getAdapterPosition());
				}
			});

			copy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
					// The clipboard gets the same text and footer that the share button sends.
					ClipData clip = ClipData.newPlainText("Quotes", list_fav.get(getAdapterPosition())+"\n----------------\nhttp://www.dailyhumor.example\n----------------\n ");
					clipboard.setPrimaryClip(clip);

					final AlertDialog alertdial = new AlertDialog.Builder(context).create();
					// requestWindowFeature must come before the content is set, so it runs before
					// show.
					alertdial.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertdial.show();
					alertdial.setContentView(R.layout.copydailogbox);
					alertdial.setCancelable(true);
					alertdial.setTitle("");
					Button Ok=alertdial.findViewById(R.id.OkButton);

					Ok.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							alertdial.dismiss();
						}
					});

				}
			});
		}
		/**
		 * For a list of 5, removeAt(1) drops index 1 and notifies a removal there, then a change
		 * over positions 1 to 4, so the later rows rebind with their new positions.
		 */
		public void removeAt(int position) {
			list_fav.remove(position);
		    notifyItemRemoved(position);
		    notifyItemRangeChanged(position, list_fav.size());
		}

		private void saveImageToExternalStorage(final int itemPosition) {

			frame.setBackgroundResource(R.drawable.repeat_pattern3);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				download_Q();
			}else {
				download_others();
			}
			try {
				// The bitmap takes frame's size at the moment of the tap.
				bitmap = viewToBitmap(frame,frame.getWidth(),frame.getHeight());
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
				// This disables the button on this holder until onBindViewHolder binds it to a joke
				// again.
				download.setBackgroundResource(R.drawable.down_blank);
				download.setEnabled(false);

				final AlertDialog alertdail = new AlertDialog.Builder(context).create();
				alertdail.show();
				alertdail.setContentView(R.layout.download);
				alertdail.setCancelable(false);
				Button Shares = alertdail.findViewById(R.id.OkButton);
				Button cancel = alertdail.findViewById(R.id.CancelButton);

				Shares.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The OK button here shares the joke as plain text, not the saved image.
						Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "\u0916\u0924\u0930\u0928\u093e\u0915 \u092c\u0940\u0935\u0940 \u0914\u0930 \u092e\u093e\u0938\u0942\u092e \u092a\u0924\u093f \u0915\u0947 \u091a\u0941\u091f\u0915\u0941\u0932\u0947" );
						sharingIntent.putExtra(Intent.EXTRA_TEXT, list_fav.get(getAdapterPosition())+"\n----------------\nhttp://www.dailyhumor.example\n----------------\n ");
						context.startActivity(Intent.createChooser(sharingIntent,"Share Jokes"));

						alertdail.dismiss();
					}
				});

				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						alertdail.dismiss();
					}
				});

				fileOutputStream.flush();
				fileOutputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "Image can't be saved, please try again", Toast.LENGTH_SHORT).show();
			}

			frame.setBackgroundResource(R.color.cardviewcolor);
		}

	}

	/**
	 * Shared by every holder: each save overwrites it before writing, with null when the file can't
	 * be opened. Saves must therefore run one at a time, which holds while they run on the UI thread.
	 */
	OutputStream fileOutputStream = null;

	/**
	 * Same MediaStore insert as in DailyJokes, made through the adapter's context, and used from
	 * API 29.
	 */
	public void download_Q(){
		// This stores the path inside of the Environment.DIRECTORY_PICTURES/<subdir>
		final String path = Environment.DIRECTORY_PICTURES + "/" +"My Pics"+ "/";
		ContentValues cv = new ContentValues();
		cv.put(MediaStore.MediaColumns.TITLE, "title");
		cv.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
		cv.put(MediaStore.MediaColumns.RELATIVE_PATH, path);
		Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);

		try{
			fileOutputStream= context.getContentResolver().openOutputStream(uri);
		}catch (FileNotFoundException e){

			e.printStackTrace();
			fileOutputStream = null;
		}
	}

	/**
	 * Up to API 28: writes to Pictures/My Pics as Image-N.jpg with N from 0 to 9999, replacing any
	 * existing file with that name. The media scan is sent before the bytes are written.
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
		Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		final Uri contentUri = Uri.fromFile(file);
		mediaScanIntent.setData(contentUri);
		context.sendBroadcast(mediaScanIntent);
	}

	/**
	 * Holds the most recent capture, replaced on each save.
	 */
	Bitmap bitmap;
	private static Bitmap viewToBitmap(View view, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

}
