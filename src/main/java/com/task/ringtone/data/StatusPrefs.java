/*
 * Wraps the status_app preferences file with typed getters and setters that share one editor
 * created in the constructor.
 */
package com.task.ringtone.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Manages Status Preferences
 */
public final class StatusPrefs {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Context context;
    int mode = Context.MODE_PRIVATE;

    public StatusPrefs(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences("status_app", mode);
        editor = preferences.edit();
    }

    public final void setBooleanValue(String key, Boolean value) {
        editor.putBoolean(key, value);
        // commit blocks until the write finishes, unlike apply.
        editor.commit();
    }

    public final void setStringValue(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public final boolean getBooleanValue(String key) {
        // Missing keys read as false.
        return preferences.getBoolean(key, false);

    }

    /**
     * A missing key yields an empty string rather than null.
     */
    public final String getStringValue(String key) {
        if (preferences.contains(key))
            return preferences.getString(key, null);
        else
            return "";
    }

}
