package com.task.ringtone.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A simple key/value pair used by API response.
 */
@SuppressWarnings("unused")
public final class KeyValue {
    /**
     * Each field stays null when its JSON key is absent.
     */
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("value")
    @Expose
    public String value;

}
