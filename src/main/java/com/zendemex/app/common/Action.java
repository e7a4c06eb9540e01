/*
 * Callback with no argument and no result, used for empty outcomes and readiness signals.
 */
package com.zendemex.app.common;

public interface Action {
    void call();
}
