/*
 * Shows the ringtones saved locally as favorites, read synchronously from FavoritesStore rather
 * than from the network, in one column on phones and two on tablets. The view builds an ExoPlayer
 * and its factories and hands all of them to a RingtoneAdapter, together with the items list that
 * loadSavedItems refills. The load runs only when the page is visible to the user and the fragment
 * is resumed; setUserVisibleHint and onResume both check this, so it runs whichever condition
 * becomes true last. Pull-to-refresh reloads at any time. onPause halts playback and resets the
 * per-item flags, and onDestroyView releases the player.
 */
package com.task.ringtone.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.myringtone.ringtone.bestmusicringtone.R;
import com.task.ringtone.adapter.RingtoneAdapter;
import com.task.ringtone.model.Ringtone;
import com.task.ringtone.model.FeedItem;
import com.task.ringtone.data.FavoritesStore;

import java.util.ArrayList;
import java.util.List;

public final class FavoritesFragment extends Fragment {
    private SimpleExoPlayer player;
    private Handler handler;
    private BandwidthMeter bandwidthMeter;
    private TrackSelector trackSelector;
    private LoadControl loadControl;
    private RenderersFactory renderers;
    private TrackSelection.Factory adaptiveFactory;
    private DataSource.Factory dataSourceFactory;
    private ExtractorsFactory extractorsFactory;

    private View rootView;
    private RelativeLayout rootLayout;
    private SwipeRefreshLayout swipeRefresh;
    private ImageView emptyImage;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private LinearLayout errorLayout;
    private RelativeLayout loadMoreLayout;
    private Button tryAgainButton;
    private RingtoneAdapter adapter;

    /**
     * Checked before the visible-and-resumed load, but not set to true in this class, so every
     * resume while visible reads the store again.
     */
    private Boolean loaded = Boolean.FALSE;
    private boolean canLoad = true;
    private Integer page = 0;
    /**
     * Passed to the adapter with its starting value of -1.
     */
    private Integer lastPosition = -1;

    private List<Ringtone> items = new ArrayList<>();
    /**
     * Stays empty in this class; it fills the adapter's second list argument, which HomeFragment
     * uses for featured feed items.
     */
    private List<FeedItem> extraItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // The player and the parts it is built from are created here, once per view, and all of
        // them are passed to the adapter. onDestroyView releases the player.
        this.renderers = new DefaultRenderersFactory(getContext());
        this.bandwidthMeter = new DefaultBandwidthMeter();
        this.adaptiveFactory = new AdaptiveTrackSelection.Factory(this.bandwidthMeter);
        this.trackSelector = new DefaultTrackSelector(this.adaptiveFactory);
        this.loadControl = new DefaultLoadControl();
        this.player = ExoPlayerFactory.newSimpleInstance(this.renderers,this.trackSelector,this.loadControl);

        this.dataSourceFactory = new DefaultDataSourceFactory(getContext(), "ExoplayerDemo");
        this.extractorsFactory = new DefaultExtractorsFactory();
        this.handler = new Handler();
        this.rootView = inflater.inflate(R.layout.fragment_favorite,group,false);
        this.rootLayout = this.rootView.findViewById(R.id.relative_layout_favorites_fragment);
        this.swipeRefresh = this.rootView.findViewById(R.id.swipe_refreshl_favorites_fragment);
        this.emptyImage = this.rootView.findViewById(R.id.image_view_empty);
        this.recyclerView = this.rootView.findViewById(R.id.recycle_view_favorites_fragment);
        this.loadMoreLayout = this.rootView.findViewById(R.id.relative_layout_load_more);
        this.errorLayout = this.rootView.findViewById(R.id.linear_layout_page_error);
        this.tryAgainButton = this.rootView.findViewById(R.id.button_try_again);

        // On tablets the grid has two columns, and without a custom span lookup each ringtone
        // takes one cell.
        if(getResources().getBoolean(R.bool.isTablet)) {
            this.layoutManager = new GridLayoutManager(getContext().getApplicationContext(), 2);
        }
        else {
            this.layoutManager = new GridLayoutManager(getContext().getApplicationContext(), 1);
        }
        this.adapter = new RingtoneAdapter(
                this.items,
                this.extraItems,
                this.getContext(),
                this.player,
                this.adaptiveFactory,
                this.dataSourceFactory,
                this.extractorsFactory,
                this.handler,
                this.renderers,
                this.bandwidthMeter,
                this.loadControl,
                this.trackSelector,
                this.lastPosition,
                Boolean.TRUE
        );
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(this.layoutManager);

        this.swipeRefresh.setOnRefreshListener(new FavoritesRefreshListener());
        return this.rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page made visible before its view is up loads in onResume instead.
        if(isVisibleToUser && isResumed()) {
            if(!this.loaded) {
                this.loadSavedItems();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the case where the page was marked visible before it resumed, which
        // setUserVisibleHint skips.
        if(getUserVisibleHint() && !this.loaded) {
            this.loadSavedItems();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused, then stopped, without releasing the player, so the same player can
        // be used again after resume.
        this.player.setPlayWhenReady(false);
        this.player.stop(false);
        // Clears downloaded and favorite on every item and redraws. When the store is not empty,
        // the next loadSavedItems replaces these objects with fresh ones from the store.
        for(int i=0;i<this.items.size();i++) {
            this.items.get(i).downloaded = Boolean.FALSE;
            this.items.get(i).favorite = Boolean.FALSE;
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player built in onCreateView; a new player is built if the view is created
        // again.
        this.player.release();
    }

    private class FavoritesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            loadSavedItems();
        }
    }

    /**
     * Runs synchronously on the calling thread, so the spinner is turned on and off within this
     * one call.
     */
    private void loadSavedItems() {
        this.swipeRefresh.setRefreshing(true);
        // A new store object is created for each load.
        FavoritesStore store = new FavoritesStore(getContext().getApplicationContext());
        List<Ringtone> res = store.getFavorites();
        // A null result is treated as an empty list.
        if(res == null) {
            res = new ArrayList<>();
        }
        // When the result is empty, items keeps its previous rows, but the list is hidden behind
        // the empty image.
        if(res.size() != 0) {
            this.items.clear();
            for(int i=0;i<res.size();i++) {
                Ringtone ringtone = res.get(i);
                this.items.add(ringtone);
            }
            this.adapter.notifyDataSetChanged();
            this.emptyImage.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
        else {
            this.emptyImage.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }
        this.swipeRefresh.setRefreshing(false);
    }
}
