/*
 * Shrinks pages the further their center sits from the pager's center, slides them back toward it,
 * and gives pages nearer the middle a higher elevation.
 */
package com.task.ringtone.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Scales and shifts each page by its offset from the pager's center.
 */
public final class ScalePageTransformer implements ViewPager.PageTransformer {
    private ViewPager pager;
    private int offset;

    public ScalePageTransformer(Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts 180dp to pixels with rounding; a density of 2 gives 360.
        offset = (int) (180.0f * scale +0.5f) ;
    }

    @Override
    public void transformPage(View page, float position) {
        if (pager == null) pager = (ViewPager) page.getParent();

        float center = page.getLeft() - pager.getScrollX() + page.getMeasuredWidth() / 2 - pager.getMeasuredWidth() / 2;
        // Five percent of the center offset over the pager width: a page centered 1000px right of
        // center in a 1000px pager gives 0.05, so a scale of 0.95 and a 9dp shift left.
        float fractionToSides  = (0.05f * center)/ pager.getMeasuredWidth();
        float zoomFactor = 1-(Math.abs(fractionToSides));
        if (zoomFactor > 0){
            page.setScaleX(zoomFactor);
            page.setScaleY(zoomFactor);
            page.setTranslationX(- offset * fractionToSides);
        }
        ViewCompat.setElevation(page, zoomFactor);
    }
}
