/*
 * Maps a resolver class to a new instance built from the stored intent and context. A class not in
 * the list yields null, so callers have to check the result.
 */
package com.zendemex.app.deeplink;

import android.content.Context;
import android.content.Intent;

public class DeepLinkFactory {
    private Intent intent;
    private Context context;

    public DeepLinkFactory(Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }

    /**
     * Classes are compared by identity, so a subclass of a listed resolver is not matched and
     * returns null.
     */
    public DeepLinkResolver create(Class clazz) {
        if (clazz == SecretLinkResolver.class) {
            return new SecretLinkResolver(intent);
        } else if (clazz == FacebookLinkResolver.class) {
            return new FacebookLinkResolver(context);
        } else if (clazz == ChainLinkResolver.class) {
            return new ChainLinkResolver(context, intent);
        } else if (clazz == ExtrasLinkResolver.class) {
            return new ExtrasLinkResolver(intent);
        }

        return null;
    }
}
