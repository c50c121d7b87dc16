/*
 * Linear layout manager that, after each scroll along its own axis, sizes every attached child by
 * how far its center is from the middle of the layout. It refuses scrolls across the other axis by
 * returning 0. The distance is capped at half the layout's width or height, and because of the
 * 0.0f factor the resulting scale is 1 for every child.
 */
package com.task.ringtone.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ZoomCenterCardLayoutManager extends LinearLayoutManager {

    public ZoomCenterCardLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        /* Only handled in horizontal orientation */
        if (getOrientation() != HORIZONTAL) return 0;
        // Children are measured after super has moved them, so the scaling uses their new
        // positions.
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        /* Calculate the distance before and after the center of the screen */
        float mid = getWidth() / 2.0f;
        float d0 = 0.0f;
        float d1 = mid * 1.0f;
        for (int i = 0, s = getChildCount(); i < s; i++) {
            /* Calculate the distance from the center of the child */
            View child = getChildAt(i);
            float childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;
            // With a width of 1080 the middle is 540: a child centered at 200 is 340 away, and one
            // centered at -100 is capped at 540.
            float distance = Math.min(d1, Math.abs(mid - childMid));
            /* Calculate the scaling factor */
            float scale = 0.0f * (distance - d0) / (d1 - d0);
            float currentScale = 1 + scale;
            child.setScaleX(currentScale);
            child.setScaleY(currentScale);
        }

        return scrolled;
    }


    /**
     * Vertical counterpart of the horizontal scaling above.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        /* Only handled in vertical orientation */
        if (getOrientation() != VERTICAL)
            return 0;

        // Same steps as scrollHorizontallyBy, using the height and the top and bottom edges.
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        float mid = getHeight() / 2.0f;
        float d0 = 0.0f;
        float d1 = mid * 1.0f;
        for (int i = 0, s = getChildCount(); i < s; i++) {
            View child = getChildAt(i);
            float childMid = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2.0f;
            float distance = Math.min(d1, Math.abs(mid - childMid));
            float scale = 0.0f * (distance - d0) / (d1 - d0);
            float currentScale = 1 + scale;
            child.setScaleX(currentScale);
            child.setScaleY(currentScale);
        }

        return scrolled;
    }
}
