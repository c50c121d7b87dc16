/*
 * Holds one tag name read from the JSON name key.
 */
package com.task.ringtone.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A single tag name.
 */
@SuppressWarnings("unused")
public final class Tag {
    @SerializedName("name")
    @Expose
    public String name;

}
