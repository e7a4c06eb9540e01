package com.zendemex.app.analytics;

import android.content.Context;

import com.facebook.z.g_2;

public class AnalyticsHolder {
    private static AnalyticsHolder instance;
    public g_2 client;

    public AnalyticsHolder(Context context) {
        instance = this;
        client = g_2.i(context);
    }

    public static AnalyticsHolder getInstance() {
        return instance;
    }
}
