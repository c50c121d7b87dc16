/*
 * Walks the four pages in order and waits on each until its list shows loaded rows, its empty
 * image appears or its error panel appears. It then prints a heading line followed by the rows, or
 * by a note for the empty or error state.
 */
package com.task.ringtone;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.myringtone.ringtone.bestmusicringtone.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not part of the test run): starts the stub API server, opens
 * MainActivity under Robolectric and prints what each of the four screens shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowScreens {
    /**
     * NAMES and LISTS are read by the same index, so page i's heading and list id must stay paired
     * with pager position i.
     */
    private static final String[] NAMES = {"Home", "Popular", "Categories", "Favorites"};
    private static final int[] LISTS = {R.id.recycle_view_home_fragment, R.id.recycle_view_popular_fragment,
            R.id.recycle_view_categories_fragment, R.id.recycle_view_favorites_fragment};
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void show() throws Exception {
        Screens screens = new Screens(folder.getRoot());
        for (int page = 0; page < NAMES.length; page++) {
            final View view = screens.show(page);
            final RecyclerView list = view.findViewById(LISTS[page]);
            // A loaded list needs all three: visible, non-empty and no refresh spinner, while
            // either of the other panels ends the wait at once. The list's parent must be a
            // SwipeRefreshLayout for the cast to hold.
            Screens.idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 0
                    && !((SwipeRefreshLayout) list.getParent()).isRefreshing()
                    || view.findViewById(R.id.image_view_empty).getVisibility() == View.VISIBLE
                    || view.findViewById(R.id.linear_layout_page_error).getVisibility() == View.VISIBLE);
            System.out.println("== " + NAMES[page]);
            // Empty is checked before error, so a page showing both prints only the empty note.
            if (view.findViewById(R.id.image_view_empty).getVisibility() == View.VISIBLE) {
                System.out.println("   (empty image)");
            } else if (view.findViewById(R.id.linear_layout_page_error).getVisibility() == View.VISIBLE) {
                System.out.println("   (error: Try again)");
            } else {
                for (String row : Screens.rows(list)) {
                    System.out.println("   " + row);
                }
            }
        }
        // Stops the stub server, freeing its port and thread.
        screens.stop();
    }
}
