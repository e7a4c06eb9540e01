/*
 * Callback taking two strings, which its parameters name the previous and the new URL.
 */
package com.zendemex.app.callback;

public interface ScriptCallback {
    void accept(String previousUrl, String newUrl);
}
