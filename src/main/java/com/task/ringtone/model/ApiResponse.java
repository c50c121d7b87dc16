/*
 * Gson target for an API reply: a numeric code, a message and a list of KeyValue entries under
 * values, which stays null when the reply omits it.
 */
package com.task.ringtone.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A simple key/value API response.
 */
@SuppressWarnings("unused")
public final class ApiResponse {
    @SerializedName("code")
    @Expose
    public Integer code;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("values")
    @Expose
    public List<KeyValue> values = null;

}
