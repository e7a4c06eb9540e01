/*
 * WebView that keeps a map of extra HTTP headers, filled by addHeader, and attaches it to loads.
 * Both loadUrl overloads route through WebView's header-taking load whenever the map is not empty.
 */
package com.zendemex.app.common;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class MyWebView extends WebView {
    protected final Map<String, String> headers = new HashMap<>();

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    @Override
    public void loadUrl(String url) {
        if (headers.size() > 0) {
            super.loadUrl(url, headers);
        } else {
            super.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // A null map is replaced by the stored headers. A supplied map has the stored headers
        // merged into it, and on a duplicate key the stored value wins because putAll runs last.
        if (additionalHttpHeaders == null) {
            additionalHttpHeaders = headers;
        } else {
            if (headers.size() > 0) {
                additionalHttpHeaders.putAll(headers);
            }
        }

        super.loadUrl(url, additionalHttpHeaders);
    }
}
