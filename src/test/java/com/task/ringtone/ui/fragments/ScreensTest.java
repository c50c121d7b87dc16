/*
 * Drives the app's tab pages through Screens, which each test builds on a fresh temporary folder
 * and stops afterwards. Before asserting, each test waits with Screens.idleUntil until a page's
 * list or layout reaches the state it expects. Some tests move or rewrite the JSON files under
 * screens.data between requests, or stop screens before a page loads, to reach the error and empty
 * layouts. Rows are compared as the texts Screens.rows reads from a list, so the expected rows
 * follow from the data files and from the server's page size of five.
 */
package com.task.ringtone.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.myringtone.ringtone.bestmusicringtone.R;
import com.task.ringtone.Screens;
import com.task.ringtone.data.StatusPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Home, Popular and Categories (and Favorites, reached by a jump) against the stub API server, as
 * MainActivity joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Screens screens;

    @Before
    public void start() throws Exception {
        screens = new Screens(folder.getRoot());
    }

    @After
    public void stop() {
        // Runs after every test, including noAnswerShowsTheErrorLayout, which has already called
        // stop itself, so a second call must be harmless.
        screens.stop();
    }

    @Test
    public void homeShowsTheFeaturedRowThenTheNewestAndTheNextPageAtTheEnd() throws Exception {
        final RecyclerView list = screens.view(0).findViewById(R.id.recycle_view_home_fragment);
        // Six rows are the featured row followed by one full page of five ringtones, the server's
        // page size.
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(Arrays.asList("Featured: Morning Bells | Staff Pick: Ocean Breeze",
                "Ocean Breeze", "Rain Drops", "Soft Guitar", "Jazz Loop", "Morning Bells"), Screens.rows(list));

        // Scrolls far past the end whatever the row height, so the list asks for the next page;
        // that page holds only the last two ringtones, which gives eight rows (5 + 2 means seven
        // ringtones in all).
        list.scrollBy(0, 10000);
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 8);
        assertEquals(Arrays.asList("Retro Beep", "Pixel Chime"), Screens.rows(list).subList(6, 8));
    }

    @Test
    public void theFirstAnswerSavesTheServerStatus() throws Exception {
        final StatusPrefs prefs = new StatusPrefs(screens.controller.get());
        // Waits for the message because the status is saved only once the first answer has been
        // handled; latest_version is read only after that.
        Screens.idleUntil(() -> !prefs.getStringValue("update_message").isEmpty());
        assertEquals("2", prefs.getStringValue("latest_version"));
        assertEquals("A new version is available.", prefs.getStringValue("update_message"));
    }

    @Test
    public void popularLoadsTheMostDownloadedOnceVisible() throws Exception {
        // Page 1 already has a view before it is shown, yet its list must stay empty until the
        // page becomes visible.
        Screens.idleUntil(() -> screens.view(1) != null);
        assertEquals(0, ((RecyclerView) screens.view(1).findViewById(R.id.recycle_view_popular_fragment))
                .getAdapter().getItemCount());

        // Showing the page starts the load of the most downloaded, which fills one page of five.
        final RecyclerView list = screens.show(1).findViewById(R.id.recycle_view_popular_fragment);
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("Jazz Loop", "Pixel Chime", "Retro Beep", "Morning Bells", "Rain Drops"),
                Screens.rows(list));
    }

    @Test
    public void aPageMadeVisibleBeforeItsViewIsUpLoadsOnceItIs() throws Exception {
        // Jumps straight to page 3 without animation; its empty image shows that there is nothing
        // to list there.
        screens.pager().setCurrentItem(3, false);
        Screens.idleUntil(() -> screens.view(3) != null);
        assertEquals(View.VISIBLE, screens.view(3).findViewById(R.id.image_view_empty).getVisibility());

        // Page 1 is made current right after the jump; its list must still fill to five rows and
        // become visible once its view is up.
        screens.pager().setCurrentItem(1, false);
        final RecyclerView list = screens.view(1).findViewById(R.id.recycle_view_popular_fragment);
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void anErrorAnswerShowsTheErrorLayoutAndTryAgainLoads() throws Exception {
        File ringtones = new File(screens.data, "ringtones.json");
        File saved = new File(screens.data, "ringtones.saved");
        // With ringtones.json moved aside, the server finds no file and answers 500, which the
        // page must show as its error layout.
        Files.move(ringtones.toPath(), saved.toPath());
        final View page = screens.show(1);
        Screens.idleUntil(() -> page.findViewById(R.id.linear_layout_page_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.recycle_view_popular_fragment).getVisibility());

        // The file goes back before the click, and the server reads it afresh on each request, so
        // the retry gets the five rows.
        Files.move(saved.toPath(), ringtones.toPath());
        page.findViewById(R.id.button_try_again).performClick();
        Screens.idleUntil(() -> page.findViewById(R.id.recycle_view_popular_fragment).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.linear_layout_page_error).getVisibility());
        assertEquals(5, ((RecyclerView) page.findViewById(R.id.recycle_view_popular_fragment)).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyAnswerShowsTheEmptyImage() throws Exception {
        // An empty JSON array makes the server answer an empty page, so the list has no rows and
        // the empty image shows instead.
        Files.write(new File(screens.data, "ringtones.json").toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        final View page = screens.show(1);
        Screens.idleUntil(() -> page.findViewById(R.id.image_view_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.recycle_view_popular_fragment).getVisibility());
    }

    @Test
    public void categoriesShowTheTagsRowThenTheCategories() throws Exception {
        final RecyclerView list = screens.show(2).findViewById(R.id.recycle_view_categories_fragment);
        // Five rows are the tags joined into one row, followed by the four categories.
        Screens.idleUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("calm | funny | classic | nature", "Nature", "Instruments", "Electronic", "Alarms"),
                Screens.rows(list));
    }

    @Test
    public void noAnswerShowsTheErrorLayout() throws Exception {
        // Stops screens before page 2 is shown, so its request gets no answer and the error layout
        // must appear.
        screens.stop();
        final View page = screens.show(2);
        Screens.idleUntil(() -> page.findViewById(R.id.linear_layout_page_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.recycle_view_categories_fragment).getVisibility());
    }
}
