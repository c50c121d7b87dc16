/*
 * Shows a paged feed of ringtones from the server, requested with the "created" sort key, with an
 * optional featured row at the top and loading of more pages as the user scrolls. The first page
 * is a chain. loadFirstPage requests feed items. FirstPageCallback stores them in featuredItems,
 * adds a placeholder Ringtone with sortOrder FEATURED as the first item, and requests ringtone
 * page number page. HomePageCallback appends the results and advances page. ScrollLoadListener
 * asks for the next page when the end of the list comes into view, using canLoadMore as a latch
 * that LoadMoreCallback reopens only after a non-empty page. Pull-to-refresh and retry reset page,
 * the latch and both lists before starting over.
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

public final class HomeFragment extends Fragment {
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
     * Scroll metrics, refreshed on each downward scroll and used only by ScrollLoadListener.
     */
    private int visibleCount;
    private int totalCount;
    private int firstVisible;

    /**
     * Set true after the first non-empty page. onCreateView skips the automatic load when it is
     * true, so a view recreated on the same instance reuses the items already held.
     */
    private Boolean loaded = Boolean.FALSE;
    /**
     * Latch for paging: false while a next-page request is in flight, and stays false after an
     * empty or failed page until a refresh or retry.
     */
    private boolean canLoadMore = true;
    /**
     * Zero-based number of the next page to request; it is incremented only after a page returns
     * rows.
     */
    private Integer page = 0;
    private Integer lastPosition = -1;

    private List<Ringtone> items = new ArrayList<>();
    /**
     * Feed entries for the featured row; the adapter receives this list alongside items.
     */
    private List<FeedItem> featuredItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        this.renderers = new DefaultRenderersFactory(getContext());
        this.bandwidthMeter = new DefaultBandwidthMeter();
        this.adaptiveFactory = new AdaptiveTrackSelection.Factory(this.bandwidthMeter);
        this.trackSelector = new DefaultTrackSelector(this.adaptiveFactory);
        this.loadControl = new DefaultLoadControl();
        this.player = ExoPlayerFactory.newSimpleInstance(this.renderers,this.trackSelector,this.loadControl);

        this.dataSourceFactory = new DefaultDataSourceFactory(getContext(), "ExoplayerDemo");
        this.extractorsFactory = new DefaultExtractorsFactory();
        this.handler = new Handler();
        this.rootView = inflater.inflate(R.layout.fragment_home,group,false);
        this.rootLayout = this.rootView.findViewById(R.id.relative_layout_home_fragment);
        this.swipeRefresh = this.rootView.findViewById(R.id.swipe_refreshl_home_fragment);
        this.emptyImage = this.rootView.findViewById(R.id.image_view_empty);
        this.recyclerView = this.rootView.findViewById(R.id.recycle_view_home_fragment);
        this.loadMoreLayout = this.rootView.findViewById(R.id.relative_layout_load_more);
        this.errorLayout = this.rootView.findViewById(R.id.linear_layout_page_error);
        this.tryAgainButton = this.rootView.findViewById(R.id.button_try_again);

        if(getResources().getBoolean(R.bool.isTablet)) {
            this.layoutManager = new GridLayoutManager(getContext().getApplicationContext(), 2);
            // On tablets the grid has two columns, and HeaderSpanLookup widens only position 0.
            this.layoutManager.setSpanSizeLookup(new HeaderSpanLookup());
        }
        else {
            this.layoutManager = new GridLayoutManager(getContext().getApplicationContext(), 1);
            // With one column every item takes the single span; this matches the default lookup.
            this.layoutManager.setSpanSizeLookup(new SingleSpanLookup());
        }
        this.adapter = new RingtoneAdapter(
                                this.items,
                                this.featuredItems,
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
                                Boolean.FALSE
        );
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // Loads further pages as the list is scrolled.
        this.recyclerView.addOnScrollListener(new ScrollLoadListener());

        this.swipeRefresh.setOnRefreshListener(new HomeRefreshListener());
        this.tryAgainButton.setOnClickListener(new ReloadClickListener());
        if(!this.loaded) {
            this.loadFirstPage();
        }
        return this.rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused and stopped without releasing the player, so it can be reused after
        // resume; the loop then clears each item's downloaded and favorite flags and redraws.
        this.player.setPlayWhenReady(false);
        this.player.stop(false);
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

    private class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // The lists are cleared without notifying the adapter. loadFirstPage hides the
            // recycler straight away, and HomePageCallback notifies once the new rows are in.
            page = 0;
            canLoadMore = true;
            featuredItems.clear();
            items.clear();
            loadFirstPage();
        }
    }

    private class ReloadClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Same reset as a pull-to-refresh, started from the error layout's button.
            page = 0;
            canLoadMore = true;
            featuredItems.clear();
            items.clear();
            loadFirstPage();
        }
    }

    private void loadFirstPage() {
        // Unlike CategoriesFragment, the list is hidden while the first page loads; only the
        // spinner shows.
        this.recyclerView.setVisibility(View.GONE);
        this.emptyImage.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.GONE);
        this.swipeRefresh.setRefreshing(true);
        ApiClient.getClient().create(RingtoneService.class).getFeedItems().enqueue(new FirstPageCallback());
    }

    private class FirstPageCallback implements Callback<List<FeedItem>> {
        @Override
        public void onResponse(Call<List<FeedItem>> call, Response<List<FeedItem>> response) {
            ApiClient.check(getContext());
            if(response.isSuccessful()) {
                // An empty feed adds no placeholder, so the first ringtone lands at position 0.
                if (response.body().size() != 0) {
                    for (int i = 0; i < response.body().size(); i++) {
                        featuredItems.add(response.body().get(i));
                    }
                    // The placeholder carries no ringtone data; sortOrder FEATURED marks it, and
                    // the feed entries stay in featuredItems.
                    Ringtone featuredRingtone = new Ringtone();
                    featuredRingtone.sortOrder = RingtoneAdapter.FEATURED;
                    items.add(featuredRingtone);
                }
                // The ringtone request starts only after the feed succeeds, so the placeholder is
                // ahead of the first page. page is 0 here, on first creation or after a reset.
                ApiClient.getClient().create(RingtoneService.class).getRingtones("created", page).enqueue(new HomePageCallback());
            }
            else {
                // A failed feed response ends the chain; no ringtones are requested, and the error
                // layout replaces the list.
                recyclerView.setVisibility(View.GONE);
                emptyImage.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(false);
            }
        }

        @Override
        public void onFailure(Call<List<FeedItem>> call, Throwable t) {
            recyclerView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(false);
        }
    }

    private class SingleSpanLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            // Every item takes one span out of the single column.
            return 1;
        }
    }

    private class HeaderSpanLookup extends GridLayoutManager.SpanSizeLookup {
        // the first row spans both columns
        @Override
        public int getSpanSize(int position) {
            // Position 0 is the featured placeholder when the feed was non-empty. Otherwise it is
            // the first ringtone, which then also spans both columns.
            if(position == 0)
                return 2;
            else
                return 1;
        }
    }

    private class HomePageCallback implements Callback<List<Ringtone>> {
        @Override
        public void onResponse(Call<List<Ringtone>> call, Response<List<Ringtone>> response) {
            if(response.isSuccessful()) {
                // An empty first page hides the whole list, placeholder included, and shows the
                // empty image.
                if (response.body().size() != 0) {
                    for (int i = 0; i < response.body().size(); i++) {
                        items.add(response.body().get(i));
                    }
                    adapter.notifyDataSetChanged();
                    // After page 0 returns rows, page becomes 1, so the first scroll-triggered
                    // request asks for page 1.
                    page++;
                    loaded = true;
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.GONE);
                }
                else {
                    recyclerView.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                }
                errorLayout.setVisibility(View.GONE);
            }
            else {
                recyclerView.setVisibility(View.GONE);
                emptyImage.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
            swipeRefresh.setRefreshing(false);
        }

        @Override
        public void onFailure(Call<List<Ringtone>> call, Throwable t) {
            recyclerView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(false);
        }
    }

    private class ScrollLoadListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int xScroll, int yScroll) {
            // Only downward scrolls (positive yScroll) can trigger a request.
            if(yScroll > 0) {
                visibleCount = layoutManager.getChildCount();
                totalCount = layoutManager.getItemCount();
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                if(canLoadMore) {
                    // The layout has reached the end when the attached rows plus the first visible
                    // position reach the item count. Example: with 20 items, 5 attached rows and
                    // the first visible row at 15, 5 + 15 = 20 >= 20, so the next page is
                    // requested.
                    if(visibleCount + firstVisible >= totalCount) {
                        // The latch closes before the request, so further scroll events during the
                        // request do not send duplicate requests for the same page.
                        canLoadMore = false;
                        loadMoreLayout.setVisibility(View.VISIBLE);
                        //load next page
                        ApiClient.getClient().create(RingtoneService.class).getRingtones("created", page).enqueue(new LoadMoreCallback());
                    }
                }
            }
        }
    }

    private class LoadMoreCallback implements Callback<List<Ringtone>> {
        @Override
        public void onResponse(Call<List<Ringtone>> call, Response<List<Ringtone>> response) {
            if(response.isSuccessful()) {
                // An empty page leaves canLoadMore false, so scrolling makes no further requests
                // until a refresh or retry resets it.
                if (response.body().size() != 0) {
                    for (int i = 0; i < response.body().size(); i++) {
                        items.add(response.body().get(i));
                    }
                    adapter.notifyDataSetChanged();
                    // page advances only on rows returned; an HTTP error or failure keeps the same
                    // page number, and the latch stays closed.
                    page++;
                    canLoadMore = true;
                }
            }
            // The footer is hidden after every response, whether it brought rows, nothing or an
            // error.
            loadMoreLayout.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(Call<List<Ringtone>> call, Throwable t) {
            loadMoreLayout.setVisibility(View.GONE);
        }
    }
}
