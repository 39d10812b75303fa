/*
 * Builds the four-column swatch grid that EditActivityTest reads back as the colour dialog's view.
 * There are 40 colours and each position maps to one of them: position 3 is hue 90 at full
 * strength, and position 39 is white.
 */
package com.example.main.hindi;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * Grid of colour cells; each adapter item is the Integer colour its cell shows.
 */
public class ColorPicker {

    public static GridView getColorPicker(Context context) {
        ArrayList<Integer> colors = new ArrayList<>();
        // Twelve hues at three strengths, then black, two greys and white.
        for (float saturation : new float[]{1f, 0.6f, 0.3f}) {
            // Each strength adds 12 hues, 0 to 330 in steps of 30, so position = row * 12 + hue /
            // 30; for example, row 0 with hue 90 gives position 3.
            for (int hue = 0; hue < 360; hue += 30) {
                colors.add(Color.HSVToColor(new float[]{hue, saturation, 1f}));
            }
        }
        colors.add(Color.BLACK);
        colors.add(Color.DKGRAY);
        colors.add(Color.LTGRAY);
        // These four greys follow the 36 hues, at positions 36 to 39.
        colors.add(Color.WHITE);

        // 48dp in pixels; at density 2 this gives 96.
        final int cellHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        GridView gridView = new GridView(context);
        gridView.setNumColumns(4);
        // Resource 0 works here only because getView below never inflates a layout.
        gridView.setAdapter(new ArrayAdapter<Integer>(context, 0, colors) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View cell = convertView != null ? convertView : new View(getContext());
                // Layout params and colour are set again on recycled cells, so a reused cell never
                // keeps another position's colour.
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
                cell.setBackgroundColor(getItem(position));
                return cell;
            }
        });
        return gridView;
    }
}
