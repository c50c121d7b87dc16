package com.task.ringtone.ui.view;

import android.animation.ObjectAnimator;
import android.support.v4.view.ViewPager;
import android.view.View;

public final class FadePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Pages at exactly -1, 0 or 1 and beyond are left untouched, keeping whatever alpha and
        // translation they last received.
        if (position > -1 && position < 1 && position != 0) {

            int pageWidth = page.getWidth();

            /* Counteract the default slide transition */
            page.setTranslationX(pageWidth * -position);

            // A new 500 ms fade starts on every call; position 0.25 fades toward alpha 0.75.
            ObjectAnimator animator = ObjectAnimator.ofFloat(page, "alpha", 1 - Math.abs(position));
            animator.setDuration(500);
            animator.start();
        }
    }
}
