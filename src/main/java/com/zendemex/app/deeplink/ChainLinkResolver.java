/*
 * Resolves a deep link by trying two sources in turn. The secret-parameter link in the launch
 * intent is checked first, and only if that finds nothing is the deferred app link fetched through
 * the Facebook SDK. A result or error from either source goes straight to the caller's callbacks,
 * and onEmpty runs only when both come up empty.
 */
package com.zendemex.app.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zendemex.app.common.Action;
import com.zendemex.app.common.ResultCallback;

public class ChainLinkResolver implements DeepLinkResolver {
    private Intent intent;
    private Context context;

    public ChainLinkResolver(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void resolve(final ResultCallback<Uri> onResult, final Action onEmpty, final ResultCallback<Exception> onError) {
        SecretLinkResolver secretLinkResolver = new SecretLinkResolver(intent);
        FacebookLinkResolver facebookLinkResolver = new FacebookLinkResolver(context);

        secretLinkResolver.resolve(
                onResult,
                () -> facebookLinkResolver.resolve(
                        onResult,
                        onEmpty,
                        onError),
                onError);
    }
}
