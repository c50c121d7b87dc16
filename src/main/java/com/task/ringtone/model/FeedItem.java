package com.task.ringtone.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A single list item, which may carry a ringtone, a category or a url.
 */
public final class FeedItem {
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("title")
    @Expose
    public String title;
    /**
     * Any of ringtone, category and url may be null, depending on the item, so check before use.
     */
    @SerializedName("ringtone")
    @Expose
    public Ringtone ringtone;
    @SerializedName("category")
    @Expose
    public Category category;
    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("image")
    @Expose
    public String image;

}
