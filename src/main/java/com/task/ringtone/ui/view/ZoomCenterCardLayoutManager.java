package com.task.ringtone.ui.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ZoomCenterCardLayoutManager extends LinearLayoutManager {

    @Override
    public int a(int dx, RecyclerView.o recycler, RecyclerView.t state) {
        /* Only handled in horizontal orientation */
        if (i_3 != 0) return 0;
        // Scrolling happens first, so the child positions read below already include this scroll.
        int scrolled = super.a(dx, recycler, state);
        /* Calculate the distance before and after the center of the screen */
        float mid = C / 2.0f;
        float d0 = 0.0f;
        float d1 = mid * 1.0f;
        for (int i = 0, s = q(); i < s; i++) {
            /* Calculate the distance from the center of the child */
            View child = e(i);
            float childMid = (f(child) + h(child)) / 2.0f;
            // Distance to the center, capped at d1; with mid 540, a child center at 200 gives 340,
            // one at -100 gives 640 capped to 540.
            float improtant = Math.min(d1, Math.abs(mid - childMid));
            /* Calculate the scaling factor */
            float scale = 0.0f * (improtant - d0) / (d1 - d0);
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
    public int b(int dy, RecyclerView.o recycler, RecyclerView.t state) {
        /* Only handled in vertical orientation */
        if (i_3 != 1)
            return 0;

        // Same ordering as the horizontal case: scroll, then measure each child.
        int scrolled = super.b(dy, recycler, state);
        float mid = D / 2.0f;
        float d0 = 0.0f;
        float d1 = mid * 1.0f;
        for (int i = 0, s = q(); i < s; i++) {
            View child = e(i);
            float childMid = (i(child) + g(child)) / 2.0f;
            // Capped at d1 exactly as in the horizontal case.
            float imporatant = Math.min(d1, Math.abs(mid - childMid));
            float scale = 0.0f * (imporatant - d0) / (d1 - d0);
            float currentScale = 1 + scale;
            child.setScaleX(currentScale);
            child.setScaleY(currentScale);
        }

        return scrolled;
    }
}
