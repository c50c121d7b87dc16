/*
 * Lets a ViewPager notice single taps on its pages without losing swipes: every touch goes to a
 * GestureDetector whose TapListener, once a tap is confirmed and a listener is set, reads the
 * current item.
 */
package com.task.ringtone.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ClickableViewPager extends ViewPager {

    private OnItemClickListener itemClickListener;

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        final GestureDetector detector = new GestureDetector(getContext(), new TapListener());
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                // Returning false leaves the event to the pager's own handling, so paging still
                // works while the detector watches.
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    final class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            /* The listener declares no callback; only the current item is read */
            if (itemClickListener != null)
                getCurrentItem();
            return true;
        }
    }

    public static interface OnItemClickListener {
    }
}
