/*
 * Shows a paged grid of ringtones fetched from the ringtone service with the "downloads" argument,
 * and plays previews through one player that the adapter shares. loadRingtones requests the first
 * page once the fragment is both visible and resumed, and RingtonePageCallback fills the list and
 * chooses between the grid, the empty image and the error layout. Scrolling to the end makes
 * ScrollLoadListener request pageNumber again, and MoreRingtonesCallback appends the results;
 * canLoadMore keeps only one such request out at a time. Swipe refresh and the retry button reset
 * paging and clear both lists before starting over, and every path changes the same lists the
 * adapter draws.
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
import com.task.ringtone.api.ApiClient;
import com.task.ringtone.api.RingtoneService;
import com.task.ringtone.model.FeedItem;
import com.task.ringtone.model.Ringtone;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PopularFragment extends Fragment {
    /**
     * Built anew in each onCreateView and released in onDestroyView; onPause only stops it, so it
     * can play again after a resume.
     */
    private SimpleExoPlayer player;
    private RenderersFactory renderersFactory;
    private BandwidthMeter bandwidthMeter;
    private TrackSelection.Factory trackSelectionFactory;
    private TrackSelector trackSelector;
    private LoadControl loadControl;
    private DataSource.Factory dataSourceFactory;
    private ExtractorsFactory extractorsFactory;
    private Handler handler;

    private View rootView;
    private Button retryButton;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ImageView emptyImage;
    private RelativeLayout contentLayout;
    private RelativeLayout loadMoreLayout;
    private LinearLayout errorLayout;
    private RingtoneAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Set only after a non-empty first page; refresh and retry do not reset it, and the visibility
     * hooks read it to decide whether to load.
     */
    private Boolean loaded = false;
    /**
     * False while a next-page request is out. Only a non-empty next page, a refresh or a retry
     * sets it back to true, so an empty or failed next page stops further paging until one of
     * those happens.
     */
    private boolean canLoadMore = true;
    /**
     * Index of the next page to fetch: it starts at 0 and rises by one after each non-empty page,
     * so after two good pages the next request asks for page 2.
     */
    private Integer pageNumber = 0;
    private Integer selectedPosition = -1;

    private List<Ringtone> ringtones = new ArrayList<>();
    private List<FeedItem> featuredItems = new ArrayList<>();

    /**
     * Scratch values that only ScrollLoadListener writes and reads.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The player and its factories are built on every view creation and handed to the adapter,
        // so all rows share this one player; onDestroyView releases it.
        renderersFactory = new DefaultRenderersFactory(getContext());
        bandwidthMeter = new DefaultBandwidthMeter();
        trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        loadControl = new DefaultLoadControl();
        player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, loadControl);
        dataSourceFactory = new DefaultDataSourceFactory(getContext(), "ExoplayerDemo");
        extractorsFactory = new DefaultExtractorsFactory();
        handler = new Handler();

        rootView = inflater.inflate(R.layout.fragment_popular, container, false);
        contentLayout = rootView.findViewById(R.id.relative_layout_popular_fragment);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refreshl_popular_fragment);
        emptyImage = rootView.findViewById(R.id.image_view_empty);
        recyclerView = rootView.findViewById(R.id.recycle_view_popular_fragment);
        loadMoreLayout = rootView.findViewById(R.id.relative_layout_load_more);
        errorLayout = rootView.findViewById(R.id.linear_layout_page_error);
        retryButton = rootView.findViewById(R.id.button_try_again);
        /* Check Tablet */
        if (getResources().getBoolean(R.bool.isTablet))
            layoutManager = new GridLayoutManager(getContext().getApplicationContext(), 2);
        else
            layoutManager = new GridLayoutManager(getContext().getApplicationContext(), 1);
        // The adapter receives the same ringtones and featuredItems lists that the callbacks append
        // to and the refresh handlers clear, with selectedPosition still at -1.
        adapter = new RingtoneAdapter(ringtones, featuredItems, getContext(), player, trackSelectionFactory, dataSourceFactory, extractorsFactory,
                handler, renderersFactory, bandwidthMeter, loadControl, trackSelector, selectedPosition, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new ScrollLoadListener());
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener());
        retryButton.setOnClickListener(new RetryClickListener());
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads at most once per success: loaded turns true only after a non-empty first page, so
        // an empty or failed load is tried again the next time this becomes visible. A page made
        // visible before its view is up loads in onResume instead, and a first page still on its
        // way is not asked for again.
        if (isVisibleToUser && isResumed() && !swipeRefreshLayout.isRefreshing()) {
            if (!loaded)
                loadRingtones();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counterpart of setUserVisibleHint: a page that is already marked visible when it resumes
        // starts its first load here.
        if (getUserVisibleHint() && !loaded && !swipeRefreshLayout.isRefreshing())
            loadRingtones();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused and then stopped without a reset, so a preview does not keep sounding
        // while the fragment is off screen.
        player.setPlayWhenReady(false);
        player.stop(false);
        // Clears every loaded row's downloaded and favorite flags before the redraw below.
        for (int i=0; i<ringtones.size(); i++) {
            ringtones.get(i).downloaded = false;
            ringtones.get(i).favorite = false;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player built in onCreateView; the next view creation makes a new one.
        player.release();
    }

    private void loadRingtones() {
        // Hides all three result views and turns the spinner on before the request. The spinner
        // also serves as the in-flight flag that setUserVisibleHint and onResume check, and every
        // path of RingtonePageCallback turns it off.
        recyclerView.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(true);
        ApiClient.getClient().create(RingtoneService.class)
                .getRingtones("downloads", pageNumber)
                .enqueue(new RingtonePageCallback());
    }

    final class RingtonePageCallback implements Callback<List<Ringtone>> {

        @Override
        public void onResponse(Call<List<Ringtone>> call, Response<List<Ringtone>> response) {
            ApiClient.check(getContext());
            if (response.isSuccessful()) {
                // Zero items shows the empty image in place of the grid and leaves pageNumber
                // where it was.
                if (response.body().size() != 0) {
                    /* Adding Ringtones to List */
                    for (int i=0; i < response.body().size(); i++)
                        ringtones.add(response.body().get(i));
                    adapter.notifyDataSetChanged();
                    pageNumber++;
                    loaded = true;
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                }
                errorLayout.setVisibility(View.GONE);
            } else {
                // An HTTP error status gets the same error layout and retry button as a network
                // failure in onFailure.
                recyclerView.setVisibility(View.GONE);
                emptyImage.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onFailure(Call<List<Ringtone>> call, Throwable t) {
            recyclerView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    final class MoreRingtonesCallback implements Callback<List<Ringtone>> {

        @Override
        public void onResponse(Call<List<Ringtone>> call, Response<List<Ringtone>> response) {
            if (response.isSuccessful()) {
                // New items go after those already shown, and canLoadMore reopens only here; the
                // loading row at the bottom is hidden on every outcome.
                if (response.body().size() != 0) {
                    /* Adding Ringtones to List */
                    for (int i=0; i < response.body().size(); i++)
                        ringtones.add(response.body().get(i));
                    adapter.notifyDataSetChanged();
                    pageNumber++;
                    canLoadMore = true;
                }
            }
            loadMoreLayout.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(Call<List<Ringtone>> call, Throwable t) {
            // A failed next page only hides the loading row, leaving canLoadMore false and
            // pageNumber unchanged.
            loadMoreLayout.setVisibility(View.GONE);
        }
    }

    final class ScrollLoadListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls are checked, so scrolling back up never triggers a load.
            if (dy > 0) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Fires when the last visible row reaches the end of the list: a first visible
                // item of 8 plus 3 visible items is 11, which meets a total of 11. Clearing
                // canLoadMore first stops later scroll events from sending the same page again.
                if (canLoadMore && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
                    canLoadMore = false;
                    loadMoreLayout.setVisibility(View.VISIBLE);
                    ApiClient.getClient().create(RingtoneService.class)
                            .getRingtones("downloads", pageNumber)
                            .enqueue(new MoreRingtonesCallback());
                }
            }
        }
    }

    final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Resets paging and empties both shared lists before loadRingtones, so the first page
            // replaces the old rows instead of adding to them.
            pageNumber = 0;
            canLoadMore = true;
            featuredItems.clear();
            ringtones.clear();
            loadRingtones();
        }
    }

    final class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Same reset as a swipe refresh, used from the error layout after a failed first page.
            pageNumber = 0;
            canLoadMore = true;
            featuredItems.clear();
            ringtones.clear();
            loadRingtones();
        }
    }
}
