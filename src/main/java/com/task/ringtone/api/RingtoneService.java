/*
 * Declares the GET calls that Retrofit turns into requests. Each returns a Call that the caller
 * runs or enqueues, and the paths have no leading slash, so they resolve under the base URL's own
 * path.
 */
package com.task.ringtone.api;

import com.task.ringtone.model.ApiResponse;
import com.task.ringtone.model.Category;
import com.task.ringtone.model.CategoryGroup;
import com.task.ringtone.model.FeedItem;
import com.task.ringtone.model.Ringtone;
import com.task.ringtone.model.Tag;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The API server's endpoints, relative to ApiClient's base URL.
 */
public interface RingtoneService {
    @GET("feed")
    Call<List<FeedItem>> getFeedItems();

    /**
     * One page of ringtones, newest first for order "created", most downloaded first for
     * "downloads". Pages are zero-based.
     */
    @GET("ringtones")
    Call<List<Ringtone>> getRingtones(@Query("order") String order, @Query("page") Integer page);

    @GET("tags")
    Call<List<Tag>> getTags();

    @GET("categories")
    Call<List<Category>> getCategories();

    @GET("groups")
    Call<List<CategoryGroup>> getCategoryGroups();

    /**
     * Answers a wrapper whose values are name and value pairs, which ApiClient.check stores.
     */
    @GET("status")
    Call<ApiResponse> getStatus();
}
