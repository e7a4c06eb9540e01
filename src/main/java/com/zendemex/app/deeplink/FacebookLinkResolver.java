/*
 * Fetches deferred app link data through the Facebook SDK, which answers asynchronously in the
 * completion handler. No link data calls onEmpty, and link data with a target URI passes that URI
 * on. Link data without a target URI is reported as an error whose message is empty.
 */
package com.zendemex.app.deeplink;

import android.content.Context;
import android.net.Uri;

import com.zendemex.app.common.Action;
import com.zendemex.app.common.ResultCallback;
import com.facebook.applinks.AppLinkData;

public class FacebookLinkResolver implements DeepLinkResolver {
    private Context context;

    public FacebookLinkResolver(Context context) {
        this.context = context;
    }

    @Override
    public void resolve(final ResultCallback<Uri> onResult, final Action onEmpty, final ResultCallback<Exception> onError) {
        AppLinkData.fetchDeferredAppLinkData(context, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                if (appLinkData != null) {
                    Uri targetUrl = appLinkData.getTargetUri();
                    if (targetUrl != null) {
                        onResult.accept(targetUrl);
                    } else {
                        onError.accept(new Exception(""));
                    }
                } else {
                    onEmpty.call();
                }
            }
        });
    }
}
