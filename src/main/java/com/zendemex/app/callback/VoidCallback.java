/*
 * Callback that takes no arguments and returns nothing.
 */
package com.zendemex.app.callback;

public interface VoidCallback {
    void handle();
}
