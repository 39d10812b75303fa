/*
 * Shows the user's saved jokes in a vertical list, with a long-press menu on each joke to copy,
 * share or delete it, and a button that deletes every favourite. onCreate loads list_fav once from
 * FavoutiteDatabase, then initViews binds that same list to a DataAdapter. Deleting one joke edits
 * the list in place and notifies the adapter. Delete-all instead detaches the adapter and clears
 * the table. The NoJokes view is shown and the delete button hidden when the list is empty at
 * start, when a single delete empties it, or once delete-all is acknowledged.
 */
package com.example.main.hindi;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.thesurix.gesturerecycler.DefaultItemClickListener;
import com.thesurix.gesturerecycler.RecyclerItemTouchListener;

import java.util.ArrayList;

public class Favourite_list extends Activity {
    FavoutiteDatabase favouritedbhelper;
  RecyclerView recyclerView;
  Cursor cursor;
    Button delete;
    private LinearLayout NoJokes;
    ImageView imageView2;
    CardView cardView;
    TextView textView;
    int index;
    /**
     * Holds the confirm dialog of delete-all; the item menu builds its own local dialogs, which
     * shadow this name.
     */
    AlertDialog alertDialog;
    NativeExpressAdView adView;
    ArrayList<String> rows;
    int position;
    InterstitialAd mInterstitialAd;
    /**
     * Backing list shared with the adapter. The empty list is replaced in onCreate by the database
     * result, and later removals edit this same object so the adapter sees them.
     */
    ArrayList<String> list_fav = new ArrayList<>();
    String message;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_favourite_list);
    delete=findViewById(R.id.delete);
    imageView2=findViewById(R.id.imageView2);
      NoJokes=findViewById(R.id.nojokes);
      // The back icon acts like the system back key and leaves this screen.
      imageView2.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              onBackPressed();
          }
      });
      recyclerView = findViewById(R.id.card_recycler_view);
      favouritedbhelper = new FavoutiteDatabase(Favourite_list.this);
      // This must run before initViews, because the adapter is built on this exact list instance.
      list_fav = favouritedbhelper.getAllFavourite();
      initViews();
      delete.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // Delete-all never clears list_fav, so this size check stays true after it; a repeat
              // is stopped only by the button being hidden once the notice is acknowledged.
              if (list_fav.size()!=0) {
                  // The adapter is null only after delete-all has detached it.
                  if (recyclerView.getAdapter() == null) {
                      alertDialog.dismiss();
                      Toast.makeText(Favourite_list.this, "There is no item to delete", Toast.LENGTH_SHORT).show();
                  } else {
                      AlertDialog.Builder adb1 = new AlertDialog.Builder(Favourite_list.this);
                      adb1.setMessage("You really want to delete all Favourite Items?");
                      adb1.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialogInterface, int i) {
                              // Detaching the adapter empties the screen at once without touching
                              // list_fav, then every row of the table is removed.
                              recyclerView.setAdapter(null);
                              favouritedbhelper.deleteAllFavourites();
                              android.app.AlertDialog.Builder builder = new
                                      android.app.AlertDialog.Builder(Favourite_list.this);
                              // This notice cannot be cancelled, so the user must press OK, and
                              // only that click shows the empty state after delete-all.
                              builder.setCancelable(false);
                              builder.setMessage("Your jokes Deleted");
                              builder.setPositiveButton("OK",
                                      new DialogInterface.OnClickListener() {
                                          public void onClick(DialogInterface dialog, int id) {
                                              dialog.cancel();
                                              NoJokes.setVisibility(View.VISIBLE);
                                              delete.setVisibility(View.GONE);


                                          }
                                      });

                              android.app.AlertDialog alert11 = builder.create();
                              alert11.show();
                          }
                      });
                      // The No handler does nothing; the dialog closes itself on the button press
                      // and nothing is deleted.
                      adb1.setNegativeButton("No", new DialogInterface.OnClickListener() {
                          @Override
                          public void onClick(DialogInterface dialogInterface, int i) {

                          }
                      });
                      alertDialog = adb1.create();
                      alertDialog.show();
                  }
              }
          }
      });
      // The adapter stays attached here but has no rows, so the empty-state view takes its place.
      if (list_fav.size()==0){
          NoJokes.setVisibility(View.VISIBLE);
          delete.setVisibility(View.GONE);
      }
  }
    /**
     * Binds list_fav to a vertical list and installs the long-press menu; it always returns false,
     * and onCreate ignores the result.
     */
    private boolean initViews() {

        // This tells RecyclerView that item changes won't alter its own size, so it can skip
        // relaying out the whole view.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        final DataAdapter adapter = new DataAdapter(this, list_fav);

        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, new DefaultItemClickListener() {
            @Override
            public void onItemLongPress(View childView, final int position) {
                final CharSequence[] items={"Copy","Share Jokes","Share App","Delete"};
                AlertDialog.Builder builder=new AlertDialog.Builder(Favourite_list.this);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Choices are matched with == against the same string literals held in
                        // items; identical literals are interned, so the reference check finds the
                        // tapped entry.
                        if(items[i]=="Delete"){

                            // The database delete runs first while get(position) still returns the
                            // joke. It removes every row with this text, so with two copies of "A"
                            // at positions 0 and 1, pressing 0 clears both rows, while the list
                            // keeps one "A" until the next load.
                            favouritedbhelper.delete(list_fav.get(position));
                            list_fav.remove(position);
                            // This animates the removal and shifts later rows up one position,
                            // matching list_fav after remove.
                            adapter.notifyItemRemoved(position);

                            android.app.AlertDialog.Builder builder = new
                                    android.app.AlertDialog.Builder(Favourite_list.this);
                            builder.setCancelable(false);
                            builder.setMessage("Your joke deleted");
                            builder.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();

                                            // This is checked only when OK is pressed; the dialog
                                            // is not cancellable, so the check always runs.
                                            if (list_fav.size()==0){
                                                NoJokes.setVisibility(View.VISIBLE);
                                                delete.setVisibility(View.GONE);
                                            }
                                        }
                                    });

                            android.app.AlertDialog alertDialog = builder.create();
                            alertDialog.show();

                        }
                        if(items[i]=="Share Jokes") {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_SUBJECT, "खतरनाक बीवी और मासूम पति के चुटकुले");
                            // The shared text is the joke followed by dashed separator lines
                            // around a fixed footer line.
                            intent.putExtra(Intent.EXTRA_TEXT, list_fav.get(position)+"\n----------------\nhttp://www.jokesapp.example" +"\n----------------\n ");
                            startActivity(intent);
                        }
                        if (items[i]=="Share App"){
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            intent.putExtra(Intent.EXTRA_SUBJECT, "खतरनाक बीवी और मासूम पति के चुटकुले");
                            intent.putExtra(Intent.EXTRA_TEXT, "Hey! Install this App for Amazing खतरनाक बीवी और मासूम पति के चुटकुले Hindi Jokes \n" +"\n https://play.google.com/store/apps/details?id=com.jokesapp.hindijokes");
                            // Share App goes through a titled chooser, while Share Jokes starts
                            // the send intent directly.
                            startActivity(Intent.createChooser(intent, "Share link!"));
                        }
                        if (items[i]=="Copy") {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            // The clipboard gets the same joke-plus-footer text that Share Jokes
                            // sends.
                            ClipData clip = ClipData.newPlainText("Jokes", list_fav.get(position) + "\n----------------\nhttp://www.jokesapp.example" + "\n----------------\n ");
                            clipboard.setPrimaryClip(clip);
                            final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(Favourite_list.this).create();
                            // requestWindowFeature must come before show(). setContentView after
                            // show() swaps in the custom copy layout, so OkButton can be found
                            // only after that call.
                            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            alertDialog.show();
                            alertDialog.setContentView(R.layout.copydailogbox);
                            alertDialog.setCancelable(true);
                            alertDialog.setTitle("");
                            Button okbutton = alertDialog.findViewById(R.id.OkButton);
                            okbutton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });

                        }

                    }
                });

                builder.show();
            }
    }));
        return false;
    }
}
