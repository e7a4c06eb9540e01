/*
 * Implemented by a component that can be given a StartupCallback to notify.
 */
package com.zendemex.app.common;

import com.zendemex.app.callback.StartupCallback;

public interface WebViewListener {
    void setListener(StartupCallback listener);
}
