/*
 * Gson target for a group with an id, title and image plus the categories array, which lands in a
 * private list; viewType has no JSON annotation and defaults to 1.
 */
package com.task.ringtone.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Class to represent category groups in the app.
 */
@SuppressWarnings("unused")
public final class CategoryGroup {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;

    public int viewType = 1;

}
