/*
 * SeekBar that paints coloured bands, with optional labels, behind its normal track and thumb.
 * initData supplies the bands and labels; each ProgressItem gives a width as a percentage of the
 * track and a colour resource. The bands are laid end to end from the left padding.
 */
package com.Telsalix.exercises.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class CustomSeekBar extends SeekBar {

    private ArrayList<ProgressItem> mProgressItemsList = new ArrayList<>();
    /**
     * Empty by default, so the view draws without bands or labels until initData is called.
     */
    private String[] labels = new String[0];
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the caller's list and array as given and does not trigger a redraw.
     */
    public void initData(ArrayList<ProgressItem> progressItemsList, String[] labels) {
        this.mProgressItemsList = progressItemsList;
        this.labels = labels;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getHeight() / 2;
        float left = getPaddingLeft();
        paint.setTextSize(getHeight() / 3f);
        paint.setTextAlign(Paint.Align.CENTER);
        // each band is as wide as its percentage, its label at its right edge
        for (int i = 0; i < mProgressItemsList.size(); i++) {
            ProgressItem item = mProgressItemsList.get(i);
            // For example, a 500 px track and a 20% item give a band 100 px wide; bands whose
            // percentages add up to more than 100 run past the right padding.
            float right = left + width * item.progressItemPercentage / 100;
            paint.setColor(ContextCompat.getColor(getContext(), item.color));
            // Each band runs from the vertical middle down by one sixth of the height.
            canvas.drawRect(left, top, right, top + getHeight() / 6f, paint);
            if (i < labels.length) {
                paint.setColor(Color.DKGRAY);
                // The label is centred on the band's right edge but pulled in by half its width,
                // so it never runs past the view's right side.
                canvas.drawText(labels[i], Math.min(right, getWidth() - paint.measureText(labels[i]) / 2), top - 4, paint);
            }
            left = right;
        }
        // The normal drawing comes after the bands, so the SeekBar's own track and thumb paint on
        // top of them.
        super.onDraw(canvas);
    }
}
