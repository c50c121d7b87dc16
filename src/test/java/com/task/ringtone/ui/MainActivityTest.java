/*
 * Robolectric tests of MainActivity. The first checks the pager's four screens in order and that
 * the banner slot and the Home list are in the view tree. The second drags back from Popular to
 * Home and checks that, once scrolling settles, neither page keeps a translation from the page
 * transformer and Home is fully opaque.
 */
package com.task.ringtone.ui;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.myringtone.ringtone.bestmusicringtone.R;
import com.task.ringtone.ui.fragments.CategoriesFragment;
import com.task.ringtone.ui.fragments.FavoritesFragment;
import com.task.ringtone.ui.fragments.HomeFragment;
import com.task.ringtone.ui.fragments.PopularFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTheFourScreensAndTheBannerSlot() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager_main);
        FragmentPagerAdapter screens = (FragmentPagerAdapter) pager.getAdapter();

        assertEquals(4, screens.getCount());
        // getItem creates new fragments on each call, so these checks leave the pager's own
        // fragments alone.
        assertTrue(screens.getItem(0) instanceof HomeFragment);
        assertTrue(screens.getItem(1) instanceof PopularFragment);
        assertTrue(screens.getItem(2) instanceof CategoriesFragment);
        assertTrue(screens.getItem(3) instanceof FavoritesFragment);
        assertNotNull(activity.findViewById(R.id.linear_layout_ads));
        // Found at once, because the pager created the Home fragment during setup.
        assertNotNull(activity.findViewById(R.id.recycle_view_home_fragment));
    }

    @Test
    public void swipingBackLeavesThePageJustLeftOffTheShownOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager_main);
        pager.setCurrentItem(1, false);
        // Lets the pager finish the jump and lay out before the drag.
        ShadowLooper.idleMainLooper();
        pager.beginFakeDrag();
        // Drags right by 70 percent of the width, far enough that the pager settles back on Home.
        pager.fakeDragBy(pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        // Steps the settle animation 16 ms at a time until the pager has scrolled fully back to x
        // 0.
        while (pager.getScrollX() != 0) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            pager.computeScroll();
        }

        View home = activity.findViewById(R.id.relative_layout_home_fragment);
        View popular = activity.findViewById(R.id.relative_layout_popular_fragment);
        assertEquals(0, home.getTranslationX(), 0);
        assertEquals(1, home.getAlpha(), 0);
        // Popular, the page just left, must not keep the offset the transformer gave it during the
        // drag.
        assertEquals(0, popular.getTranslationX(), 0);
    }
}
