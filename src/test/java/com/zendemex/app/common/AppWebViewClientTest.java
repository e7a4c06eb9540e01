/*
 * Tests the web view client that MainActivity installs: which URLs stay in the web view, which go
 * to other apps, and what the page and history listeners hear. The activity is built with an empty
 * intent. open passes a URL to shouldOverrideUrlLoading wrapped in a request object.
 */
package com.zendemex.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;

import com.zendemex.app.Host;
import com.zendemex.app.R;
import com.zendemex.app.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppWebViewClientTest {
    private MainActivity activity;
    private MyWebView webView;
    private AppWebViewClient client;

    @Before
    public void setUp() {
        Host.start();
        // setup runs create, start and resume, so the client is installed before the tests read
        // it.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        webView = activity.findViewById(R.id.webView);
        client = (AppWebViewClient) shadowOf(webView).getWebViewClient();
    }

    private boolean open(String url) {
        // A dynamic proxy implements WebResourceRequest. getUrl returns the URL and every other
        // method returns null, so a client call to a method with a primitive result would throw.
        return client.shouldOverrideUrlLoading(webView, (WebResourceRequest) Proxy.newProxyInstance(
                getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : null));
    }

    @Test
    public void webLinksLoadInTheWebViewWithTheHeadersOfClientAndView() {
        // True means the client handled the URL itself by loading it in the view.
        assertTrue(open("https://example.com/a"));
        assertEquals("https://example.com/a", shadowOf(webView).getLastLoadedUrl());

        webView.addHeader("X-View", "v");
        // Both the client's headers field and the view's own headers must go with the next load.
        client.headers.put("X-Client", "c");
        assertTrue(open("http://example.com/b"));
        assertEquals("http://example.com/b", shadowOf(webView).getLastLoadedUrl());
        // Map.of equality ignores order but allows no extra headers.
        assertEquals(Map.of("X-View", "v", "X-Client", "c"), shadowOf(webView).getLastAdditionalHttpHeaders());
    }

    @Test
    public void storeAndOtherSchemesGoToAnotherAppOrToastWhenNoneTakesThem() {
        // Play Store web links leave the web view through an ACTION_VIEW intent.
        assertTrue(open("https://play.google.com/store/apps/details?id=x"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("play.google.com", started.getData().getHost());

        assertTrue(open("mailto:a@example.com"));
        assertEquals(Uri.parse("mailto:a@example.com"), shadowOf(activity).getNextStartedActivity().getData());

        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // which drives the client into its not-found case.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(open("market://details?id=x"));
        // The client catches that case, shows this toast and still returns true.
        assertEquals("Application not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listenersHearEachPageAndEachMove() {
        List<String> heard = new ArrayList<>();
        client.addPageListener(url -> heard.add("page " + url));
        client.addHistoryListener((previous, url) -> heard.add(previous + " -> " + url));

        client.doUpdateVisitedHistory(webView, "https://example.com/1", false);
        client.onPageFinished(webView, "https://example.com/1");
        client.doUpdateVisitedHistory(webView, "https://example.com/2", false);

        // The first move prints an empty previous URL, not "null", and the order shows each
        // listener firing as its event arrives.
        assertEquals(List.of(" -> https://example.com/1", "page https://example.com/1",
                "https://example.com/1 -> https://example.com/2"), heard);
    }
}
