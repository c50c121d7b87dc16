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

import com.google.android.exoplayer2.c.h;
import com.google.android.exoplayer2.g;
import com.google.android.exoplayer2.m;
import com.google.android.exoplayer2.upstream.j;
import com.google.android.exoplayer2.x;
import com.google.android.exoplayer2.z;

import com.myringtone.ringtone.bestmusicringtone.R;
import com.task.ringtone.adapter.RingtoneAdapter;
import com.task.ringtone.model.Ringtone;
import com.task.ringtone.model.FeedItem;
import com.task.ringtone.data.FavoritesStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows ringtones saved through FavoritesStore. The data is read locally and no network request is
 * made.
 */
public final class FavoritesFragment extends Fragment {
    private z player;
    private Handler handler;
    private com.google.android.exoplayer2.upstream.c_2 mediaDataSource;
    private h trackSelector;
    private m loadControl;
    private x renderers;
    private com.google.android.exoplayer2.c.f.a_2 adaptiveFactory;
    private com.google.android.exoplayer2.upstream.e.a_2 dataSourceFactory;
    private com.google.android.exoplayer2.extractor.h extractorsFactory;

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

    private Boolean loaded = Boolean.FALSE;
    private boolean canLoad = true;
    private Integer page = 0;
    private Integer lastPosition = -1;

    private List<Ringtone> items = new ArrayList<>();
    private List<FeedItem> extraItems = new ArrayList<>();

    @Override
    public View a(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // The player and the parts it is built from are created here, once per view, and all of
        // them are passed to the adapter.
        this.renderers = new com.google.android.exoplayer2.e(k());
        this.mediaDataSource = new com.google.android.exoplayer2.upstream.h();
        this.adaptiveFactory = new com.google.android.exoplayer2.c.a_2.a_3(this.mediaDataSource);
        this.trackSelector = new com.google.android.exoplayer2.c.c_2(this.adaptiveFactory);
        this.loadControl = new com.google.android.exoplayer2.c_2();
        this.player = g.a(this.renderers,this.trackSelector,this.loadControl);

        this.dataSourceFactory = new j(k(), "ExoplayerDemo");
        this.extractorsFactory = new com.google.android.exoplayer2.extractor.c_2();
        this.handler = new Handler();
        this.rootView = inflater.inflate(R.layout.fragment_favorite,group,false);
        this.rootLayout = (RelativeLayout) this.rootView.findViewById(R.id.relative_layout_favorites_fragment);
        this.swipeRefresh = (SwipeRefreshLayout) this.rootView.findViewById(R.id.swipe_refreshl_favorites_fragment);
        this.emptyImage = (ImageView) this.rootView.findViewById(R.id.image_view_empty);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycle_view_favorites_fragment);
        this.loadMoreLayout = (RelativeLayout) this.rootView.findViewById(R.id.relative_layout_load_more);
        this.errorLayout = (LinearLayout) this.rootView.findViewById(R.id.linear_layout_page_error);
        this.tryAgainButton = (Button) this.rootView.findViewById(R.id.button_try_again);

        // Tablets get two columns and phones one. Unlike HomeFragment, no span lookup is set, so
        // every cell takes one column.
        if(l().getBoolean(R.bool.isTablet)) {
            k().getApplicationContext();
            this.layoutManager = new GridLayoutManager(2);
        }
        else {
            k().getApplicationContext();
            this.layoutManager = new GridLayoutManager(1);
        }
        // The final flag is TRUE here and FALSE in HomeFragment; lastPosition starts at -1.
        this.adapter = new RingtoneAdapter(
                this.items,
                this.extraItems,
                this.k(),
                this.player,
                this.adaptiveFactory,
                this.dataSourceFactory,
                this.extractorsFactory,
                this.handler,
                this.renderers,
                this.mediaDataSource,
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
    public void b(boolean isVisibleToUser) {
        super.b(isVisibleToUser);
        if(isVisibleToUser) {
            if(!this.loaded) {
                this.loadSavedItems();
            }
        }
    }

    @Override
    public void r() {
        super.r();
        this.player.a(false);
        this.player.b(false);
        // Every ringtone's downloaded and favorite flags are set back to FALSE before the list is
        // redrawn.
        for(int i=0;i<this.items.size();i++) {
            this.items.get(i).downloaded = Boolean.FALSE;
            this.items.get(i).favorite = Boolean.FALSE;
        }
        this.adapter.e_3.a();
    }

    private class FavoritesRefreshListener implements SwipeRefreshLayout.b_2 {
        @Override
        public void a() {
            loadSavedItems();
        }
    }

    private void loadSavedItems() {
        this.swipeRefresh.setRefreshing(true);
        FavoritesStore store = new FavoritesStore(k().getApplicationContext());
        List<Ringtone> res = store.getFavorites();
        // A null result from the store is treated the same as an empty list.
        if(res == null) {
            res = new ArrayList<>();
        }
        // On an empty result items is left as it was; only the recycler is hidden behind the empty
        // image.
        if(res.size() != 0) {
            this.items.clear();
            for(int i=0;i<res.size();i++) {
                Ringtone ringtone = new Ringtone();
                ringtone = res.get(i);
                this.items.add(ringtone);
            }
            this.adapter.e_3.a();
            this.emptyImage.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
        else {
            this.emptyImage.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }
        // The spinner stops in both branches, since the store read has finished by this line.
        this.swipeRefresh.setRefreshing(false);
    }
}
