/*
 * Asynchronous deep link lookup. An implementation reports a found URI, an empty outcome or a
 * failure through the matching callback.
 */
package com.zendemex.app.deeplink;

import android.net.Uri;

import com.zendemex.app.common.Action;
import com.zendemex.app.common.ResultCallback;

public interface DeepLinkResolver {
    void resolve(
            ResultCallback<Uri> onResult,
            Action onEmpty,
            ResultCallback<Exception> onError);
}
