/*
 * Single-method callback that receives one value, used here for results, errors and events.
 */
package com.zendemex.app.common;

public interface ResultCallback<T> {
    void accept(T value);
}
