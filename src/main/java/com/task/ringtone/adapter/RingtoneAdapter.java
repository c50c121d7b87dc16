/*
 * Shows ringtone rows with play and favourite buttons, plus a featured pager row for each item
 * whose sortOrder equals FEATURED. A play tap stops the shared player and clears the downloaded
 * flag on the row last started. Unless the tapped row was the one playing, it then prepares that
 * row's URL and records it in playingPosition, and binding reads that position and the flag to
 * choose the pause or play icon. A favourite tap reads the stored list from FavoritesStore,
 * toggles the ringtone by id and writes the whole list back, and binding rereads the store for the
 * star. Both taps redraw every row.
 */
package com.task.ringtone.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.myringtone.ringtone.bestmusicringtone.R;
import com.task.ringtone.data.FavoritesStore;
import com.task.ringtone.model.FeedItem;
import com.task.ringtone.model.Ringtone;
import com.task.ringtone.ui.view.ClickableViewPager;
import com.task.ringtone.ui.view.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Ringtone rows, each with a play control and a favourite control; an item whose sortOrder is 2 is
 * the featured row, a pager over the feed items. All rows play through the one player handed in.
 */
public final class RingtoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Also the view type returned for featured rows; every other item gets view type 1.
     */
    public static final int FEATURED = 2;
    private final List<Ringtone> items;
    private final List<FeedItem> featuredItems;
    private final Context context;
    private final SimpleExoPlayer player;
    private final DataSource.Factory dataSourceFactory;
    private final ExtractorsFactory extractorsFactory;
    private final Handler handler;
    private final FavoritesStore favoritesStore;
    /**
     * The row last started. It plays while its ringtone's downloaded flag is set: the screens clear
     * that flag when they stop the player in onPause.
     */
    private Integer playingPosition;
    /** TRUE on the Favorites screen, where removing a favourite drops its row. */
    private final Boolean favoritesScreen;

    public RingtoneAdapter(List<Ringtone> items, List<FeedItem> featuredItems, Context context, SimpleExoPlayer player,
                           TrackSelection.Factory trackSelectionFactory, DataSource.Factory dataSourceFactory,
                           ExtractorsFactory extractorsFactory, Handler handler, RenderersFactory renderersFactory,
                           BandwidthMeter bandwidthMeter, LoadControl loadControl, TrackSelector trackSelector,
                           Integer playingPosition, Boolean favoritesScreen) {
        this.items = items;
        this.featuredItems = featuredItems;
        this.context = context;
        this.player = player;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.handler = handler;
        // Made once here; every bind and favourite tap reads the list from it anew rather than
        // keeping a copy.
        this.favoritesStore = new FavoritesStore(context.getApplicationContext());
        this.playingPosition = playingPosition;
        this.favoritesScreen = favoritesScreen;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact value 2 selects the pager, so onCreateViewHolder and onBindViewHolder
        // agree on which rows are pagers.
        return items.get(position).sortOrder == FEATURED ? FEATURED : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == FEATURED) {
            ClickableViewPager pager = (ClickableViewPager) inflater.inflate(R.layout.item_featured, parent, false);
            pager.setPageTransformer(false, new ScalePageTransformer(context));
            return new FeaturedHolder(pager);
        }
        return new RingtoneHolder(inflater.inflate(R.layout.item_ringtone, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FeaturedHolder) {
            ((FeaturedHolder) holder).pager.setAdapter(new FeaturedPagerAdapter());
            return;
        }
        RingtoneHolder row = (RingtoneHolder) holder;
        Ringtone ringtone = items.get(position);
        row.title.setText(ringtone.title);
        // Example: after a tap on row 3, playingPosition is 3 and that ringtone's downloaded flag
        // is true, so row 3 shows the pause icon and every other row the play icon.
        row.play.setImageResource(isPlaying(position) ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // Matches by id, so a stored ringtone counts as this row's ringtone even when the two are
        // different objects.
        row.favorite.setImageResource(indexOf(storedFavorites(), ringtone) >= 0
                ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private boolean isPlaying(int position) {
        // Both checks are needed, because playingPosition alone would still name a row after the
        // screens clear the flag in onPause.
        return position == playingPosition && items.get(position).downloaded;
    }

    private ArrayList<Ringtone> storedFavorites() {
        ArrayList<Ringtone> favorites = favoritesStore.getFavorites();
        // A null from the store becomes an empty list, so callers can search and add without a
        // null check.
        return favorites == null ? new ArrayList<Ringtone>() : favorites;
    }

    private static int indexOf(List<Ringtone> ringtones, Ringtone ringtone) {
        for (int i = 0; i < ringtones.size(); i++) {
            // A stored ringtone with a null id never matches, even a row whose id is also null;
            // the first match wins.
            if (ringtones.get(i).id != null && ringtones.get(i).id.equals(ringtone.id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Holds the holder rather than a position, so it reads the row's current adapter position at
     * tap time, which stays correct after rows above it are removed.
     */
    private final class PlayClickListener implements View.OnClickListener {
        private final RecyclerView.ViewHolder holder;

        PlayClickListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            int position = holder.getAdapterPosition();
            // Read before the stop below, which clears the flag that isPlaying depends on.
            boolean wasPlaying = isPlaying(position);
            // Whatever played stops; a tap on another row then starts that one.
            player.setPlayWhenReady(false);
            player.stop(false);
            // Bounds check, because playingPosition starts as whatever the caller passed and may
            // be -1 or may point past rows removed since.
            if (playingPosition >= 0 && playingPosition < items.size()) {
                items.get(playingPosition).downloaded = false;
            }
            playingPosition = -1;
            // Example: row 1 is playing and row 1 is tapped, so wasPlaying is true and
            // playingPosition stays -1. If row 2 is tapped instead, row 1's flag clears and row 2
            // is prepared and becomes playingPosition 2.
            if (!wasPlaying) {
                Ringtone ringtone = items.get(position);
                // The URL, data source factory, extractors and handler are the ones the screen
                // passed in, so every row plays through the same setup.
                player.prepare(new ExtractorMediaSource(Uri.parse(ringtone.ringtoneUrl), dataSourceFactory,
                        extractorsFactory, handler, null));
                player.setPlayWhenReady(true);
                ringtone.downloaded = true;
                playingPosition = position;
            }
            // A whole-list refresh, so the old row's icon turns back to play as well as the tapped
            // row changing.
            notifyDataSetChanged();
        }
    }

    private final class FavoriteClickListener implements View.OnClickListener {
        private final RecyclerView.ViewHolder holder;

        FavoriteClickListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            int position = holder.getAdapterPosition();
            ArrayList<Ringtone> favorites = storedFavorites();
            int index = indexOf(favorites, items.get(position));
            if (index >= 0) {
                favorites.remove(index);
                // Only on the Favorites screen does the row leave the list; elsewhere the star
                // just turns off.
                if (favoritesScreen) {
                    items.remove(position);
                }
            } else {
                // Not found by id, so the ringtone is appended to the end of the stored list.
                favorites.add(items.get(position));
            }
            // The whole list is written back each time, so the stored order is the order in which
            // ringtones were starred.
            favoritesStore.saveFavorites(favorites);
            notifyDataSetChanged();
        }
    }

    /**
     * Each page is its own key: instantiateItem returns the view it added, and isViewFromObject
     * and destroyItem rely on that.
     */
    private final class FeaturedPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return featuredItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = (TextView) LayoutInflater.from(context).inflate(R.layout.item_title, container, false);
            page.setText(featuredItems.get(position).title);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private final class RingtoneHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView play;
        final ImageView favorite;

        RingtoneHolder(View view) {
            super(view);
            title = view.findViewById(R.id.text_view_title);
            play = view.findViewById(R.id.image_view_play);
            favorite = view.findViewById(R.id.image_view_favorite);
            // Listeners are attached once per holder rather than on each bind, which works because
            // they look up the position when tapped.
            play.setOnClickListener(new PlayClickListener(this));
            favorite.setOnClickListener(new FavoriteClickListener(this));
        }
    }

    private static final class FeaturedHolder extends RecyclerView.ViewHolder {
        final ClickableViewPager pager;

        FeaturedHolder(ClickableViewPager pager) {
            super(pager);
            this.pager = pager;
        }
    }
}
