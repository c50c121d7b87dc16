/*
 * Runs against the stub server through Screens and checks a ringtone row's buttons. Starring a
 * Home row puts it on Favorites, and unstarring it there removes it. A play tap starts the row's
 * media and a second tap stops it, and pausing the activity ends playback. Media players are
 * recorded as they are created, so each test can inspect the first one's shadow state.
 */
package com.task.ringtone.ui.fragments;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.myringtone.ringtone.bestmusicringtone.R;
import com.task.ringtone.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A ringtone row's favourite and play controls, on Home and Favorites as MainActivity joins them. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneRowsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final List<MediaPlayer> players = new ArrayList<>();
    private Screens screens;
    private RecyclerView home;

    @Before
    public void start() throws Exception {
        // Every data source is reported as a 30-second clip with no preparation delay, so prepare
        // and start succeed without real media.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Keeps each player created during the test, in order; players.get(0) is the first one
        // made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        screens = new Screens(folder.getRoot());
        home = screens.view(0).findViewById(R.id.recycle_view_home_fragment);
        // Waits until the Home list holds six rows, the count the stub data gives.
        Screens.idleUntil(() -> home.getAdapter().getItemCount() == 6);
    }

    @After
    public void stop() {
        screens.stop();
    }

    @Test
    public void aStarredRingtoneIsOnFavoritesUntilUnstarredThere() throws Exception {
        // Stars row 1, whose title the Favorites check below expects.
        Screens.row(home, 1).findViewById(R.id.image_view_favorite).performClick();

        View page = screens.show(3);
        RecyclerView favorites = page.findViewById(R.id.recycle_view_favorites_fragment);
        assertEquals(Collections.singletonList("Ocean Breeze"), Screens.rows(favorites));
        Screens.row(favorites, 0).findViewById(R.id.image_view_favorite).performClick();
        // The count drops at once, because on the Favorites screen the adapter removes the row
        // when its favourite is unstarred.
        assertEquals(0, favorites.getAdapter().getItemCount());

        // A round trip through Categories, after which the page must show its empty image with the
        // list hidden.
        screens.show(2);
        page = screens.show(3);
        assertEquals(View.VISIBLE, page.findViewById(R.id.image_view_empty).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.recycle_view_favorites_fragment).getVisibility());
    }

    @Test
    public void playPlaysTheRowsRingtoneAndASecondTapStopsIt() throws Exception {
        ImageView play = Screens.row(home, 1).findViewById(R.id.image_view_play);
        play.performClick();
        // Playback starts asynchronously, so the test waits on the player's state.
        Screens.idleUntil(() -> shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource("http://127.0.0.1:8080/media/2.mp3"), shadowOf(players.get(0)).getDataSource());
        // The view is looked up again because the whole-list refresh after the tap may have
        // rebound or replaced the row.
        play = Screens.row(home, 1).findViewById(R.id.image_view_play);
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        play.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        play = Screens.row(home, 1).findViewById(R.id.image_view_play);
        assertEquals(android.R.drawable.ic_media_play, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pausingTheScreenStopsPlayback() throws Exception {
        Screens.row(home, 2).findViewById(R.id.image_view_play).performClick();
        Screens.idleUntil(() -> shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.STARTED);

        // pause drives onPause, which must stop the player before the check below, with no idling
        // in between.
        screens.controller.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }
}
