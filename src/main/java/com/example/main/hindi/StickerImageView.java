/*
 * A draggable sticker: a 120dp square FrameLayout holding the sticker image and a 24dp remove
 * button in its top-end corner. Touch down records the offset between the view and the finger,
 * each move reapplies that offset, and the button detaches the sticker from its parent.
 * setControlItemsHidden toggles the border and the button together, so a card can be rendered
 * without them; any new touch shows them again.
 */
package com.example.main.hindi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker on the editor's card: it shows its drawable, follows the finger when dragged, and has
 * control items, a border and a button that removes it, that can be hidden before the card is
 * rendered.
 */
public class StickerImageView extends FrameLayout {
    private final ImageView image;
    private final ImageView remove;
    private final GradientDrawable border = new GradientDrawable();
    /**
     * Set on ACTION_DOWN and read on every ACTION_MOVE that follows.
     */
    private float dX, dY;

    public StickerImageView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // At density 2 this gives a 240px square.
        int size = (int) (120 * density);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));
        border.setStroke((int) (2 * density), Color.DKGRAY);

        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int padding = (int) (12 * density);
        // The 12dp padding keeps the picture inside the border and clear of the corner button.
        image.setPadding(padding, padding, padding, padding);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        remove = new ImageView(context);
        remove.setImageResource(R.drawable.remove_sticker);
        int removeSize = (int) (24 * density);
        // Added after the image, so it is drawn on top of it.
        addView(remove, new LayoutParams(removeSize, removeSize, Gravity.TOP | Gravity.END));
        remove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerImageView.this);
            }
        });
        // Controls start visible, so a freshly added sticker shows its border and remove button.
        setControlItemsHidden(false);
    }

    public void setImageDrawable(Drawable drawable) {
        image.setImageDrawable(drawable);
    }

    public void setControlItemsHidden(boolean hidden) {
        image.setBackground(hidden ? null : border);
        remove.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The offset between the corner and the finger keeps the sticker from jumping.
                dX = getX() - event.getRawX();
                dY = getY() - event.getRawY();
                setControlItemsHidden(false);
                // Returning true on DOWN is what makes the view receive the MOVE events that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                setX(event.getRawX() + dX);
                setY(event.getRawY() + dY);
                return true;
            default:
                // Up, cancel and other actions fall through to FrameLayout's handling.
                return super.onTouchEvent(event);
        }
    }
}
