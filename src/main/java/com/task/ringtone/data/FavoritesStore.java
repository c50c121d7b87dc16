/*
 * Keeps the favorite ringtones as one Gson JSON string under favoritesList in the MY_FAVORITE
 * preferences, so saveFavorites replaces the whole list and getFavorites rebuilds it.
 */
package com.task.ringtone.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.task.ringtone.model.Ringtone;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Provides the mechanics for adding and listing the active user's favorites.
 */
public final class FavoritesStore {

    final private String prefName = "MY_FAVORITE";
    private Context context;
    private SharedPreferences prefs;

    public FavoritesStore(Context context) {
        this.context = context;
    }

    public final ArrayList<Ringtone> getFavorites() {

        prefs = this.context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);

        String json = prefs.getString("favoritesList", null);
        // The TypeToken keeps the element type that erasure drops, so Gson rebuilds Ringtone
        // objects rather than generic maps.
        Type type = new TypeToken<ArrayList<Ringtone>>() {
        }.getType();
        // With nothing saved the JSON is null and Gson returns null, so callers must handle a null
        // list.
        ArrayList<Ringtone> items = new Gson().fromJson(json, type);
        return items;
    }

    public final void saveFavorites(ArrayList<Ringtone> items) {
        prefs = this.context.getSharedPreferences(prefName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(items);
        editor.putString("favoritesList", json);
        editor.apply();
    }

}
