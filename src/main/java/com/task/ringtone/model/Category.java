/*
 * Gson maps the id, title and image keys onto the annotated fields; selected and sortOrder carry
 * no annotations and start at false and 1.
 */
package com.task.ringtone.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A simple object representing a category.
 */
@SuppressWarnings("unused")
public final class Category {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("image")
    @Expose
    public String image;

    public boolean selected = false;
    public int sortOrder = 1;

}
