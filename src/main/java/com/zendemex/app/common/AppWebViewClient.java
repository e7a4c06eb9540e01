/*
 * WebView client that passes page events to registered listeners and decides where each navigation
 * goes. History updates report the previous and new URL to history listeners. Finished pages
 * report their URL and flush cookies, and unhandled key events go to key listeners. Links to the
 * Play store host and every non-web scheme are handed to another app through an ACTION_VIEW
 * intent. Links using http or https stay in the WebView and carry the extra headers if any are
 * set.
 */
package com.zendemex.app.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zendemex.app.callback.ScriptCallback;
import com.zendemex.app.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AppWebViewClient extends WebViewClient {
    private Context context;
    /**
     * Starts empty, so the first history update reports an empty previous URL.
     */
    private String currentUrl = "";

    private List<ScriptCallback> historyListeners = new ArrayList<>();
    List<StringCallback> pageListeners = new ArrayList<>();
    private List<ResultCallback<KeyEvent>> keyListeners = new ArrayList<>();

    /**
     * Package-visible, so classes in this package can fill it. When the map is empty, loads go out
     * with no extra headers.
     */
    Map<String, String> headers = new HashMap<>();

    public AppWebViewClient(Context context) {
        this.context = context;
    }

    public void addPageListener(StringCallback listener) {
        pageListeners.add(listener);
    }

    public void addHistoryListener(ScriptCallback listener) {
        historyListeners.add(listener);
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        for (ScriptCallback listener : historyListeners) {
            // Listeners receive the old URL before currentUrl is overwritten below, which gives
            // them a from-to pair.
            listener.accept(currentUrl, url);
        }
        currentUrl = url;

        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        for (StringCallback listener : pageListeners) {
            listener.accept(url);
        }

        super.onPageFinished(view, url);
        // Flushing writes the page's cookies to persistent storage, so they are kept after the app
        // process ends.
        CookieManager.getInstance().flush();
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        super.onUnhandledKeyEvent(view, event);
        for (ResultCallback<KeyEvent> listener : keyListeners) {
            listener.accept(event);
        }
    }

    // API 24 and above
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The store host is checked before the scheme test, because its https links would
        // otherwise stay in the WebView.
        if (Objects.equals(request.getUrl().getHost(), "play.google.com")) {
            // startActivity throws when no app can handle the link. The user then sees a toast
            // instead of the app crashing.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                context.startActivity(intent);
            } catch (Exception ex) {
                showToast("Application not found");
            }

            // Returning true tells the WebView that this client has taken over the navigation.
            return true;
        }

        if (Objects.equals(request.getUrl().getScheme(), "http") ||
                Objects.equals(request.getUrl().getScheme(), "https")) {

            String targetUrl = request.getUrl().toString();
            if (headers.size() > 0) {
                // Loading the URL here, rather than returning false, is what lets the extra
                // headers go with the request.
                view.loadUrl(targetUrl, headers);
            } else {
                view.loadUrl(targetUrl);
            }

            return true;
        } else {
            // Any other scheme, such as mailto or tel, is passed to the system to open in a
            // matching app.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                context.startActivity(intent);
            } catch (Exception ex) {
                showToast("Application not found");
            }

            return true;
        }
    }

    // Below API 24
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Applies the same rules as the request-based overload to the raw URL string. The store
        // host comes first, then http or https reload in place, and everything else goes to an
        // external app.
        if (Objects.equals(Uri.parse(url).getHost(), "play.google.com")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception ex) {
                showToast("Application not found");
            }

            return true;
        }

        if (Objects.equals(Uri.parse(url).getScheme(), "http") ||
                Objects.equals(Uri.parse(url).getScheme(), "https")) {

            if (headers.size() > 0) {
                view.loadUrl(url, headers);
            } else {
                view.loadUrl(url);
            }

            return true;
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception ex) {
                showToast("Application not found");
            }

            return true;
        }
    }
}
