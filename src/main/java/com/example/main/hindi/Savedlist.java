/*
 * Shows the saved entries held by OwnQuotesDatabaseHelperone as a scrolling list and lets the user
 * remove them one at a time or all at once. onCreate loads every stored entry into list_fav, and
 * initViews hands that list to a DataAdapter on the RecyclerView. A long press opens a menu that
 * copies, shares, or deletes that entry, or shares the app link. When the list becomes empty, the
 * NoJokes view is shown and the delete-all button is hidden.
 */
package com.example.main.hindi;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.thesurix.gesturerecycler.DefaultItemClickListener;
import com.thesurix.gesturerecycler.RecyclerItemTouchListener;

import java.util.ArrayList;

public class Savedlist extends Activity {
    RecyclerView recyclerView;
    int sha;
    /**
     * Starts empty and is replaced in onCreate by the database result. The single-delete path
     * removes from this list and then tells the adapter which position went away.
     */
    ArrayList<String> list_fav = new ArrayList<>();
    OwnQuotesDatabaseHelperone ownquotesdphelper1;
    Button delete;
    private LinearLayout NoJokes;
    ImageView imageView2;
    /**
     * alertDialog holds the last delete-all confirmation so that a later press can dismiss it;
     * dialog_share is not assigned here.
     */
    AlertDialog dialog_share,alertDialog;
    TextView textView;
    ImageView bounce;
    String path;
    ImageView record;
    private String fileName = null;
    private MediaRecorder mRecorder;
    ImageView stop;
    SharedPreferences pref1;
    /**
     * Emptied by clearCache on entry and on every delete-all press.
     */
    MemoryCache memoryCache = new MemoryCache();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savedlist);
        System.gc();
        Runtime.getRuntime().gc();
        clearCache();
        NoJokes = findViewById(R.id.nojokes);
        stop = findViewById(R.id.stop);
        delete = findViewById(R.id.delete);

        imageView2 = findViewById(R.id.imageView2);
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.card_recycler_view);

        ownquotesdphelper1 = new OwnQuotesDatabaseHelperone(this);
        // This must run before initViews, because initViews passes list_fav to the adapter; in the
        // other order the adapter would get the empty placeholder list.
        list_fav = ownquotesdphelper1.getAllOwnQuotes();

        initViews();

        //For deleting all items
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.gc();
                Runtime.getRuntime().gc();
                clearCache();
                // There are three cases: nothing loaded gives a toast; a null adapter means
                // delete-all has already run; otherwise the user is asked to confirm.
                if (list_fav.size() == 0) {
                    Toast.makeText(Savedlist.this, "There is no item to delete", Toast.LENGTH_SHORT).show();
                } else if(recyclerView.getAdapter()==null){
                    alertDialog.dismiss();
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Savedlist.this);
                    builder.setMessage("You really want to delete all Saved Items?");
                    builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Detaching the adapter removes every row from the screen at once,
                            // without notifying individual removals.
                            recyclerView.setAdapter(null);
                            ownquotesdphelper1.deleteAllOwnQuotes();
                            android.app.AlertDialog.Builder builder4 = new android.app.AlertDialog.Builder(Savedlist.this);
                            builder4.setCancelable(false);
                            builder4.setMessage("Your jokes deleted");
                            builder4.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The empty-state swap happens only once the user acknowledges
                                    // the result dialog, which cannot be cancelled by tapping
                                    // outside.
                                    dialog.cancel();
                                    NoJokes.setVisibility(View.VISIBLE);
                                    delete.setVisibility(View.GONE);
                                }
                            });
                            builder4.create().show();
                        }

                    });

                    // The empty handler is enough, because an AlertDialog button click dismisses
                    // the dialog by itself.
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

                    // The dialog is kept in the field so that the null-adapter branch above can
                    // reach it.
                    alertDialog = builder.create();

                    alertDialog.show();
                }
            }
        });
        // This sets the initial empty state when the database returned no entries.
        if (list_fav.size() == 0) {
            NoJokes.setVisibility(View.VISIBLE);
            delete.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up a vertical LinearLayoutManager and the adapter, then installs a long-press listener
     * whose menu acts on list_fav by position.
     */
    private boolean initViews() {
        recyclerView.setHasFixedSize(true);


        LinearLayoutManager layout_manager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layout_manager);

        DataAdapter adapter = new DataAdapter(this, list_fav);
        recyclerView.setAdapter(adapter);


        /*
         * Long press on an item opens the actions menu
         */
        recyclerView.addOnItemTouchListener(
                new RecyclerItemTouchListener(this, new DefaultItemClickListener() {
                    // The pressed position is captured as final and used by every menu action
                    // below, so it must still match list_fav when a choice is made.
                    @Override
                    public void onItemLongPress(View view, final int position) {
                        //register alertdioalog box for long press

                        CharSequence items[] = new CharSequence[]{"Copy", "Share Jokes", "Share App", "Delete"};

                        AlertDialog.Builder builder = new AlertDialog.Builder(Savedlist.this);

                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The menu labels are matched with ==, which works here only
                                // because items[which] and the literal compare as the same
                                // interned constant; renaming a label in one place but not the
                                // other silently disables that action.
                                if (items[which] == "Delete") {
                                    // The database row is matched by the entry's text, so it is
                                    // read before removal; afterwards that index would name the
                                    // next item. For example, with [A, B, C] and position 1,
                                    // delete("B") runs, the list becomes [A, C], and row 1 is
                                    // animated out.
                                    ownquotesdphelper1.delete(list_fav.get(position));
                                    list_fav.remove(position);
                                    adapter.notifyItemRemoved(position);

                                    android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(Savedlist.this);
                                    builder2.setCancelable(false);
                                    builder2.setMessage("Your joke deleted");
                                    builder2.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();

                                            // The empty state appears only after the last entry is
                                            // removed and the user presses OK.
                                            if (list_fav.size() == 0) {
                                                NoJokes.setVisibility(View.VISIBLE);
                                                delete.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                    android.app.AlertDialog d2 = builder2.create();
                                    d2.show();
                                }
                                if (items[which] == "Share Jokes") {
                                    Intent i = new Intent(Intent.ACTION_SEND);
                                    i.setType("text/plain");
                                    i.putExtra(Intent.EXTRA_SUBJECT, "खतरनाक बीवी और मासूम पति के चुटकुले");
                                    // The shared text is the entry followed by a separator block
                                    // with a web link, the same text the Copy action puts on the
                                    // clipboard.
                                    i.putExtra(Intent.EXTRA_TEXT, list_fav.get(position) + "\n" + "----------------\nhttp://www.jokesapp.example\n----------------\n ");
                                    startActivity(Intent.createChooser(i, "Pick an Email provider"));

                                }
                                if (items[which] == "Share App") {
                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    sendIntent.setType("text/plain");
                                    // With this flag, the chooser's target is cleared from the
                                    // task if the task is later reset.
                                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "खतरनाक बीवी और मासूम पति के चुटकुले");
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey! Install this App for Amazing खतरनाक बीवी और मासूम पति के चुटकुले Hindi Jokes " + "\n" + "\n https://play.google.com/store/apps/details?id=com.example.hindijokes");
                                    startActivity(Intent.createChooser(sendIntent, "Share link!"));

                                }
                                if (items[which] == "Copy") {
                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    // The label "Jokes" describes the clip; only the text is
                                    // pasted.
                                    ClipData clip = ClipData.newPlainText("Jokes", list_fav.get(position) + "\n" + "----------------\nhttp://www.jokesapp.example\n----------------\n ");
                                    clipboard.setPrimaryClip(clip);

                                    final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(Savedlist.this).create();

                                    // A window feature must be requested before show, so this call
                                    // has to come before the dialog is displayed.
                                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    alertDialog.show();
                                    // The custom layout replaces the dialog content only after
                                    // show; findViewById for OkButton below depends on this order
                                    // and would not find the button before it.
                                    alertDialog.setContentView(R.layout.copydailogbox);
                                    alertDialog.setCancelable(true);
                                    alertDialog.setTitle("");


                                    Button OkButton = alertDialog.findViewById(R.id.OkButton);


                                    OkButton.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Empties the shared memoryCache; onCreate and every delete-all press call it.
     */
    public void clearCache() {
        memoryCache.clear();
    }
}
