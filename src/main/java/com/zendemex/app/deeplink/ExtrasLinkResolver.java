/*
 * Reads a deep link stored under the deepLink key in the launch intent's extras. A missing bundle
 * or key calls onEmpty instead.
 */
package com.zendemex.app.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zendemex.app.common.Action;
import com.zendemex.app.common.ResultCallback;

public class ExtrasLinkResolver implements DeepLinkResolver {
    private final Intent intent;

    public ExtrasLinkResolver(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void resolve(
            final ResultCallback<Uri> onResult,
            final Action onEmpty,
            final ResultCallback<Exception> onError) {

        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.get("deepLink") != null) {
            try {
                // String.valueOf accepts any stored type. Any exception thrown inside the try
                // block goes to onError, including one from the onResult callback itself.
                onResult.accept(Uri.parse(String.valueOf(bundle.get("deepLink"))));
            } catch (Exception ex) {
                onError.accept(ex);
            }
            return;
        }

        onEmpty.call();
    }
}
