/*
 * Accepts the launch intent's data URI as a deep link only when its secret query parameter matches
 * a fixed value, and passes it on with that parameter removed. Otherwise it calls onEmpty. It
 * never calls onError.
 */
package com.zendemex.app.deeplink;

import android.content.Intent;
import android.net.Uri;

import com.zendemex.app.common.Action;
import com.zendemex.app.common.ResultCallback;

import java.util.Objects;
import java.util.Set;

public class SecretLinkResolver implements DeepLinkResolver {
    private Intent intent;

    public SecretLinkResolver(Intent intent) {
        this.intent = intent;
    }

    /**
     * Rebuilds the query without the given key and keeps the other parameters. For example,
     * a?x=1&secret=s&y=2 becomes a?x=1&y=2. Because names come from a set, a repeated name keeps
     * only its first value.
     */
    private static Uri removeQueryParameter(Uri uri, String key) {
        final Set<String> params = uri.getQueryParameterNames();

        final Uri.Builder newUri = uri.buildUpon().clearQuery();
        for (final String param : params) {
            if (!param.equals(key)) {
                newUri.appendQueryParameter(param, uri.getQueryParameter(param));
            }
        }
        return newUri.build();
    }

    @Override
    public void resolve(final ResultCallback<Uri> onResult, Action onEmpty, ResultCallback<Exception> onError) {
        Uri intentData = intent.getData();
        // An intent without data, or one whose parameter is absent or different, falls through to
        // onEmpty.
        if (intentData != null) {
            String secret = intentData.getQueryParameter("secret");
            if (Objects.equals(secret, "e5wrg4wer5g4")) {
                onResult.accept(removeQueryParameter(intentData, "secret"));
                return;
            }
        }

        onEmpty.call();
    }
}
