/*
 * Gives every RecyclerView item an equal inset on all sides and paints a rounded, filled,
 * grey-bordered rectangle behind each visible child. The fill color is chosen from the current
 * light or dark night-mode setting. Offsets and drawing work independently: getItemOffsets opens
 * the gaps, and onDraw paints only within each child's own bounds, so the gaps themselves stay
 * unpainted.
 */
package com.solsator.aion;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RoundedCornersItemDecoration extends RecyclerView.ItemDecoration {
    private final int radius;
    private final int padding;

    public RoundedCornersItemDecoration(int radius, int padding) {
        this.radius = radius;
        this.padding = padding;
    }

    @Override
    public void getItemOffsets(@NonNull final Rect outRect,
                               final View view,
                               final RecyclerView parent,
                               final RecyclerView.State state) {
        // The same padding goes on all four sides, so neighbouring items sit two paddings apart;
        // with padding 8 the gap between rows is 16 pixels.
        outRect.set(padding, padding, padding, padding);
    }

    /**
     * onDraw runs before the children draw themselves, so these shapes end up underneath the item
     * content.
     */
    @Override
    public void onDraw(@NonNull final Canvas c,
                       final RecyclerView parent,
                       final RecyclerView.State state) {
        final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Set fill color based on the application's theme mode (Dark or Light)
        int nightMode = parent.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Only the explicit no and yes night modes set a color; any other masked value leaves the
        // fill at whatever color the new Paint started with.
        switch (nightMode) {
            case Configuration.UI_MODE_NIGHT_NO: //light mode

                fillPaint.setColor(Color.parseColor("#ededed"));
                break;
            case Configuration.UI_MODE_NIGHT_YES: //dark mode
                Context context = parent.getContext();
                fillPaint.setColor(ContextCompat.getColor(context, com.google.android.material.R.color.cardview_dark_background));
                break;
        }

        fillPaint.setStyle(Paint.Style.FILL);

        // Set up the stroke paint for the border
        final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(android.graphics.Color.parseColor("#818182"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1f); // Set border width

        // Draw fill and border for each child view
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RectF rect = new RectF(child.getLeft(),
                    child.getTop(),
                    child.getRight(),
                    child.getBottom());

            // The fill goes first so the one-pixel border drawn next stays visible on top of it.
            c.drawRoundRect(rect, radius, radius, fillPaint); // Fill
            c.drawRoundRect(rect, radius, radius, strokePaint); // Border
        }
    }
}
