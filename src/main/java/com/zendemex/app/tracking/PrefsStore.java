/*
 * Wraps the app's private SharedPreferences file, named after the package, for string values. Each
 * constructor call replaces the static instance returned by getInstance, which stays null until
 * one is built.
 */
package com.zendemex.app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private static PrefsStore instance;
    private final SharedPreferences preferences;

    public PrefsStore(Context context) {
        PrefsStore.instance = this;
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static PrefsStore getInstance() {
        return instance;
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, but getString sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }
}
