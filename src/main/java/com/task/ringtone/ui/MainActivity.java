/*
 * Sets up the main screen: a four-page ViewPager of fragments with a fade transformer, the banner
 * in its slot, and an interstitial load. Every page selection asks AdManager to show an
 * interstitial; whether one appears is left to AdManager.
 */
package com.task.ringtone.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.myringtone.ringtone.bestmusicringtone.R;
import com.task.ringtone.data.AdManager;
import com.task.ringtone.ui.fragments.CategoriesFragment;
import com.task.ringtone.ui.fragments.FavoritesFragment;
import com.task.ringtone.ui.fragments.HomeFragment;
import com.task.ringtone.ui.fragments.PopularFragment;
import com.task.ringtone.ui.view.FadePageTransformer;

/**
 * The app's start: Home, Popular, Categories and Favorites in a pager, with the banner slot under
 * it. Moving to another page may show an interstitial.
 */
public final class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.view_pager_main);
        viewPager.setAdapter(new ScreensAdapter(getSupportFragmentManager()));
        viewPager.setPageTransformer(false, new FadePageTransformer());
        viewPager.addOnPageChangeListener(new PageChangeListener());
        AdManager.loadBanner(this, findViewById(R.id.linear_layout_ads));
        // Loaded at start so that later page changes only have to call show.
        AdManager.loadInterstitial(this);
    }

    /**
     * FragmentPagerAdapter keeps each fragment it creates and tags it by pager id and position,
     * which is how the tests find pages. It calls getItem only when no fragment with that tag
     * exists yet.
     */
    private static final class ScreensAdapter extends FragmentPagerAdapter {
        ScreensAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new HomeFragment();
                case 1:
                    return new PopularFragment();
                case 2:
                    return new CategoriesFragment();
                // Any position past 2 gives Favorites; getCount keeps positions to 0 through 3.
                default:
                    return new FavoritesFragment();
            }
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    private final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        /**
         * Fires for every selected page, including a move back to one already seen.
         */
        @Override
        public void onPageSelected(int position) {
            AdManager.showInterstitial(MainActivity.this);
        }
    }
}
