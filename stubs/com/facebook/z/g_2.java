// Stand-in for the analytics client that AnalyticsHolder names: no reachable registry serves this
// class, and an analytics service is not rebuilt here. It only lets the app's code run.
package com.facebook.z;

import android.content.Context;

public class g_2 {
    public static g_2 i(Context context) {
        return new g_2();
    }
}
