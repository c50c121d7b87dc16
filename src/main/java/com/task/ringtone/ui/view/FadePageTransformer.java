package com.task.ringtone.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public final class FadePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Pages at exactly -1, 0 or 1 and beyond are put back in place and shown whole, so a page
        // just left does not stay over the one shown.
        if (position > -1 && position < 1 && position != 0) {

            int pageWidth = page.getWidth();

            /* Counteract the default slide transition */
            page.setTranslationX(pageWidth * -position);

            // The fade follows the swipe; position 0.25 gives alpha 0.75.
            page.setAlpha(1 - Math.abs(position));
        } else {
            page.setTranslationX(0);
            page.setAlpha(1);
        }
    }
}
