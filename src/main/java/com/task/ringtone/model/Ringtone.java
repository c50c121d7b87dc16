/*
 * Gson target for one ringtone; the JSON keys userid, userimage and ringtone fill userId,
 * userImage and ringtoneUrl, and duration, being a primitive, reads as 0 when absent.
 */
package com.task.ringtone.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A single ringtone represented as a POJO.
 */
@SuppressWarnings("unused")
public final class Ringtone {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("userid")
    @Expose
    public Integer userId;
    @SerializedName("user")
    @Expose
    public String user;
    @SerializedName("userimage")
    @Expose
    public String userImage;
    @SerializedName("created")
    @Expose
    public String created;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("downloads")
    @Expose
    public Integer downloads;
    @SerializedName("size")
    @Expose
    public String size;
    @SerializedName("extension")
    @Expose
    public String extension;
    @SerializedName("tags")
    @Expose
    public String tags;
    @SerializedName("ringtone")
    @Expose
    public String ringtoneUrl;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("duration")
    @Expose
    public int duration;

    /**
     * favorite, downloaded and sortOrder have no annotations, yet FavoritesStore's plain Gson
     * writes and reads them too, so saved favorites keep these values.
     */
    public Boolean favorite = false;
    public Boolean downloaded = false;
    public int sortOrder = 1;

}
