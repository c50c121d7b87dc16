/*
 * Shows a one-column list of categories fetched over the network, topped by a featured-tags row
 * when the server returns any tags. Loading is a two-step chain. reload puts the views into the
 * loading state and calls loadFeatured, which requests tags. FeaturedCallback fills featuredList,
 * adds a TAGS header group to items, and then requests either category groups or flat categories,
 * depending on pagedLoad. items and featuredList are handed to the adapter once and are only
 * cleared and refilled, never reassigned, so each callback changes them in place and then calls
 * notifyDataSetChanged. Swipe-to-refresh and the retry button both restart the chain from reload,
 * and a failure at either step shows the error layout and stops the spinner.
 */
package com.task.ringtone.ui.fragments;

import android.os.Bundle;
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

import com.myringtone.ringtone.bestmusicringtone.R;
import com.task.ringtone.adapter.CategoriesAdapter;
import com.task.ringtone.api.ApiClient;
import com.task.ringtone.api.RingtoneService;
import com.task.ringtone.model.Category;
import com.task.ringtone.model.CategoryGroup;
import com.task.ringtone.model.Tag;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CategoriesFragment extends Fragment {
    private View rootView;
    private RelativeLayout contentLayout;
    private SwipeRefreshLayout swipeRefresh;
    private ImageView emptyImage;
    private RecyclerView recyclerView;
    private RelativeLayout loadMoreLayout;
    private LinearLayout errorLayout;
    private Button tryAgainButton;

    private CategoriesAdapter adapter;
    private GridLayoutManager layoutManager;
    private List<Category> categoryList = new ArrayList<>();
    /**
     * Rows for the adapter: at most one TAGS header group first, then one group per category from
     * the second request.
     */
    private List<CategoryGroup> items = new ArrayList<>();

    /**
     * Set true after a successful category response, including one that returned no categories.
     */
    private boolean loaded;
    /**
     * Chooses the request that follows the tags request. TRUE asks for ready-made category groups;
     * FALSE asks for flat categories that are converted one by one. It starts FALSE and is not
     * changed in this class.
     */
    private Boolean pagedLoad = Boolean.FALSE;
    /**
     * Tags shown in the header row; cleared and refilled on every load.
     */
    private List<Tag> featuredList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_categories,group,false);
        this.contentLayout = this.rootView.findViewById(R.id.relative_layout_categories_fragment);
        this.swipeRefresh = this.rootView.findViewById(R.id.swipe_refreshl_categories_fragment);
        this.emptyImage = this.rootView.findViewById(R.id.image_view_empty);
        this.recyclerView = this.rootView.findViewById(R.id.recycle_view_categories_fragment);
        this.loadMoreLayout = this.rootView.findViewById(R.id.relative_layout_load_more);
        this.errorLayout = this.rootView.findViewById(R.id.linear_layout_page_error);
        this.tryAgainButton = this.rootView.findViewById(R.id.button_try_again);

        // A span count of one gives every row the full width.
        this.layoutManager = new GridLayoutManager(getContext().getApplicationContext(), 1);
        // The adapter is built while both lists are still empty; rows appear once the callbacks
        // fill them and notify.
        this.adapter = new CategoriesAdapter(this.items,this.featuredList,this.getContext());
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(this.layoutManager);

        this.swipeRefresh.setOnRefreshListener(new RefreshListener());
        this.tryAgainButton.setOnClickListener(new RetryClickListener());
        // The first load starts from onCreateView, so each time the view is recreated the data is
        // fetched again.
        this.reload();
        return this.rootView;
    }

    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            reload();
        }
    }

    private class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            reload();
        }
    }

    /**
     * Shared entry point for the first load, pull-to-refresh and retry. It clears items and puts
     * the list in its loading state before the tag request.
     */
    private void reload() {
        items.clear();
        if(this.recyclerView != null) {
            this.recyclerView.setVisibility(View.VISIBLE);
        }
        if(this.emptyImage != null) {
            this.emptyImage.setVisibility(View.GONE);
        }
        if(this.errorLayout != null) {
            this.errorLayout.setVisibility(View.GONE);
        }
        if(this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(true);
        }
        this.loadFeatured();
    }

    /**
     * Clearing both lists and notifying before the request empties the list on screen, so a
     * refresh starts from no rows instead of appending to the previous ones.
     */
    private void loadFeatured() {
        this.featuredList.clear();
        this.items.clear();
        this.adapter.notifyDataSetChanged();
        this.recyclerView.setVisibility(View.VISIBLE);
        this.emptyImage.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.GONE);
        this.swipeRefresh.setRefreshing(true);
        // By default, Retrofit on Android delivers the callback on the main thread, which lets the
        // callbacks update views directly.
        ApiClient.getClient().create(RingtoneService.class).getTags().enqueue(new FeaturedCallback());
    }

    private class FeaturedCallback implements Callback<List<Tag>> {
        @Override
        public void onResponse(Call<List<Tag>> call, Response<List<Tag>> response) {
            ApiClient.check(getContext());
            if(response.isSuccessful()) {
                // With an empty tag list no header is added, so the categories start at position
                // 0.
                if (response.body().size() != 0) {
                    for (int i = 0; i < response.body().size(); i++) {
                        featuredList.add(response.body().get(i));
                    }
                    // The header row carries no data of its own and is marked only by viewType
                    // TAGS; the tags stay in featuredList, which the adapter received at
                    // construction.
                    CategoryGroup featuredGroup = new CategoryGroup();
                    featuredGroup.viewType = CategoriesAdapter.TAGS;
                    items.add(featuredGroup);
                }
                adapter.notifyDataSetChanged();
                // Categories are requested only after the tags succeed, so a header, when present,
                // is always ahead of the categories in items. With pagedLoad still FALSE,
                // getCategories is the request taken.
                if(pagedLoad) {
                    ApiClient.getClient().create(RingtoneService.class).getCategoryGroups().enqueue(new PagedCategoryCallback());
                }
                else {
                    ApiClient.getClient().create(RingtoneService.class).getCategories().enqueue(new CategoryListCallback());
                }
            }
            else {
                // A failed tag response ends the chain: no categories are requested, and the error
                // layout with its retry button replaces the list.
                recyclerView.setVisibility(View.GONE);
                emptyImage.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(false);
            }
        }

        @Override
        public void onFailure(Call<List<Tag>> call, Throwable t) {
            recyclerView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Converts each Category into a CategoryGroup and appends it after any header row.
     */
    private class CategoryListCallback implements Callback<List<Category>> {
        @Override
        public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
            if(response.isSuccessful()) {
                if (response.body().size() != 0) {
                    for (int i = 0; i < response.body().size(); i++) {
                        CategoryGroup group = new CategoryGroup();
                        group.id = response.body().get(i).id;
                        group.title = response.body().get(i).title;
                        group.image = response.body().get(i).image;
                        group.viewType = 3;
                        items.add(group);
                    }
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.GONE);
                }
                else {
                    // An empty category list hides the recycler even when a tag header was added,
                    // so only the empty image is shown.
                    recyclerView.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                }
                errorLayout.setVisibility(View.GONE);
                loaded = true;
            }
            else {
                recyclerView.setVisibility(View.GONE);
                emptyImage.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
            // The spinner stops on every response path: rows returned, an empty list, or an HTTP
            // error.
            swipeRefresh.setRefreshing(false);
        }

        @Override
        public void onFailure(Call<List<Category>> call, Throwable t) {
            recyclerView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Handles responses like CategoryListCallback, except that the groups arrive ready-made and
     * are appended unchanged, keeping whatever fields the server filled in.
     */
    private class PagedCategoryCallback implements Callback<List<CategoryGroup>> {
        @Override
        public void onResponse(Call<List<CategoryGroup>> call, Response<List<CategoryGroup>> response) {
            if(response.isSuccessful()) {
                if (response.body().size() != 0) {
                    for (int i = 0; i < response.body().size(); i++) {
                        items.add(response.body().get(i));
                    }
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.GONE);
                }
                else {
                    recyclerView.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                }
                errorLayout.setVisibility(View.GONE);
                loaded = true;
            }
            else {
                recyclerView.setVisibility(View.GONE);
                emptyImage.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
            swipeRefresh.setRefreshing(false);
        }

        @Override
        public void onFailure(Call<List<CategoryGroup>> call, Throwable t) {
            recyclerView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(false);
        }
    }
}
