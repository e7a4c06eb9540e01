/*
 * Starts the app by setting up the shared preference, alarm and analytics holders and then
 * choosing a link to show in the web view. The link from the intent extras is tried first and the
 * chain resolver second. A new link is saved and loaded, and the remote config may then schedule
 * reminder alarms. When neither resolver yields a link, or either one fails, the last saved link
 * is loaded, if there is one.
 */
package com.zendemex.app.main;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.zendemex.app.R;
import com.zendemex.app.analytics.AnalyticsHolder;
import com.zendemex.app.common.AlarmScheduler;
import com.zendemex.app.common.AppWebViewClient;
import com.zendemex.app.common.MyWebView;
import com.zendemex.app.deeplink.ChainLinkResolver;
import com.zendemex.app.deeplink.DeepLinkFactory;
import com.zendemex.app.deeplink.ExtrasLinkResolver;
import com.zendemex.app.remoteconfig.loader.RemoteConfigLoader;
import com.zendemex.app.tracking.PrefsStore;

public class MainActivity extends Activity {
    /**
     * Preferences key under which the last new link is kept and from which openSavedLink reads it
     * back.
     */
    private static final String LINK_KEY = "ew6g54ewr";

    private MyWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // PrefsStore's constructor sets the static instance that openNewLink and openSavedLink
        // read through getInstance, so this must run before the resolvers.
        new PrefsStore(getApplicationContext());
        new AlarmScheduler(getApplicationContext());
        new AnalyticsHolder(getApplicationContext());

        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new AppWebViewClient(this));

        DeepLinkFactory factory = new DeepLinkFactory(getIntent(), this);
        // The resolve arguments are, in order: link found, no link, error. The chain resolver runs
        // only when the extras give no link, and both its no-link and error cases fall back to the
        // saved link.
        factory.create(ExtrasLinkResolver.class).resolve(
                this::openNewLink,
                () -> factory.create(ChainLinkResolver.class).resolve(
                        this::openNewLink,
                        this::openSavedLink,
                        e -> openSavedLink()),
                e -> openSavedLink());
    }

    private void openNewLink(Uri link) {
        PrefsStore.getInstance().putString(LINK_KEY, link.toString());
        // The config loads asynchronously and its failure is ignored, so the page load below does
        // not wait for it. Alarms are scheduled only when the config has a push entry.
        RemoteConfigLoader.loadConfig(
                config -> {
                    if (config.push != null) {
                        AlarmScheduler.getInstance().schedule(config.push.trigger, config.push.interval);
                    }
                },
                e -> {
                });
        load(link.toString());
    }

    private void openSavedLink() {
        // When no link was ever saved nothing is loaded, so the web view stays blank.
        if (PrefsStore.getInstance().contains(LINK_KEY)) {
            load(PrefsStore.getInstance().getString(LINK_KEY));
        }
    }

    private void load(String url) {
        // WebView must be used on the UI thread, and runOnUiThread runs the call at once when it
        // is already there.
        runOnUiThread(() -> webView.loadUrl(url));
    }
}
