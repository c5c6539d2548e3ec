/*
 * A LinearLayoutManager that, after each scroll along its own orientation, shrinks every visible
 * child according to how far its center sits from the parent's center. Children are full size at
 * the center. The vertical path also fades them using the same distance.
 */
package com.syrerex.connect.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapted for horizontal / vertical RecycleView with elements scaling up to the
 * center item.
 */
public class CenterZoomLayoutManager extends LinearLayoutManager {

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Children are rescaled only when the orientation is HORIZONTAL; otherwise this returns 0 without calling super.
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == HORIZONTAL) {
            // The scroll runs first, so the decorated edges read below already reflect the new
            // offsets.
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            float mid = getWidth() / 2.0f;
            float d0 = 0.0f;
            float d1 = mid * 0.75f;

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;
                // Distance is capped at d1, 75% of half the width. With width 1000, mid is 500 and
                // d1 is 375; a child centered at 687.5 gets distance 187.5 and a scale of about
                // 0.835. Any child 375 or more away stays at 0.67.
                float distance = Math.min(d1, Math.abs(mid - childMid));
                final float scale = -0.33000004f * (distance - d0) / (d1 - d0) + 1f;
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            return scrolled;
        }
        return 0;
    }

    @Override
    public int scrollVerticallyBy(final int dy, RecyclerView.Recycler recycler, final RecyclerView.State state) {
        if (getOrientation() == VERTICAL) {
            int scrolled = 0;
            if (getOrientation() != HORIZONTAL) {
                scrolled = super.scrollVerticallyBy(dy, recycler, state);
            }
            float mid = getHeight() / 2.0f;
            float d0 = 0.0f;
            float d1 = mid * 0.75f;

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float childMid = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2.0f;
                float distance = Math.min(d1, Math.abs(mid - childMid));
                final float scale = -0.33000004f * (distance - d0) / (d1 - d0) + 1f;
                child.setScaleX(scale);
                child.setScaleY(scale);
                // Alpha falls from 1 at the center to 0.16 at d1 and beyond.
                final float alpha = -0.84000003f * (distance - d0) / (d1 - d0) + 1f;
                child.setAlpha(alpha);
            }
            return scrolled;
        }

        // Returning 0 reports that no vertical scroll was consumed.
        return 0;
    }
}
