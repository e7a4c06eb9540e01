/*
 * Callback that takes one string and returns nothing.
 */
package com.zendemex.app.callback;

public interface StringCallback {
    void accept(String value);
}
