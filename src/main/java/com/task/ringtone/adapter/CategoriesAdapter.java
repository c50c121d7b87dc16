/*
 * Binds a list of category groups to a vertical list. Most groups become one title row; a group
 * whose viewType equals TAGS becomes a nested horizontal list whose rows are the tag names. The
 * outer adapter reads each row's kind from the group's own viewType and builds the nested list
 * with its TagAdapter once per tags holder. On each bind it only asks that inner adapter to
 * redraw, since the inner adapter reads the shared tags list directly.
 */
package com.task.ringtone.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.myringtone.ringtone.bestmusicringtone.R;
import com.task.ringtone.model.CategoryGroup;
import com.task.ringtone.model.Tag;
import com.task.ringtone.ui.view.ZoomCenterCardLayoutManager;

import java.util.List;

/**
 * Category rows; a group whose viewType is 2 is the tags row, a horizontal list of the tags.
 */
public final class CategoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any other viewType value, such as 0 or 1, falls through to a plain title row in
     * onCreateViewHolder.
     */
    public static final int TAGS = 2;
    private final List<CategoryGroup> items;
    private final List<Tag> tags;
    private final Context context;

    public CategoriesAdapter(List<CategoryGroup> items, List<Tag> tags, Context context) {
        this.items = items;
        this.tags = tags;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the group's stored value as is, so row kinds come from the data; the
        // RecyclerView recycles holders only between rows with the same value.
        return items.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TAGS) {
            RecyclerView tagsView = (RecyclerView) inflater.inflate(R.layout.item_tags, parent, false);
            // The layout manager and inner adapter are set once, at creation, so a recycled tags
            // holder keeps them and binding need not rebuild them.
            tagsView.setLayoutManager(new ZoomCenterCardLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            tagsView.setAdapter(new TagAdapter());
            return new Holder(tagsView);
        }
        return new Holder(inflater.inflate(R.layout.item_title, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For the tags row the inner adapter rereads the tags list, so a change to that list shows
        // after this refresh without a new adapter.
        if (getItemViewType(position) == TAGS) {
            ((RecyclerView) holder.itemView).getAdapter().notifyDataSetChanged();
        } else {
            ((TextView) holder.itemView).setText(items.get(position).title);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Reads the outer adapter's tags and context, so its count follows the size of that shared
     * list at each layout.
     */
    private final class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_title, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(tags.get(position).name);
        }

        @Override
        public int getItemCount() {
            return tags.size();
        }
    }

    /**
     * One holder type serves both row kinds; callers cast itemView to RecyclerView or TextView
     * according to the view type.
     */
    private static final class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
