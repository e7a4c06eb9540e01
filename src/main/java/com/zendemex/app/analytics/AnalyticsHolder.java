/*
 * Keeps an app events logger from the Facebook SDK reachable statically. getInstance returns null
 * until a constructor has run, and each new construction replaces the previous instance.
 */
package com.zendemex.app.analytics;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

public class AnalyticsHolder {
    private static AnalyticsHolder instance;
    public AppEventsLogger client;

    public AnalyticsHolder(Context context) {
        instance = this;
        client = AppEventsLogger.newLogger(context);
    }

    public static AnalyticsHolder getInstance() {
        return instance;
    }
}
