/*
 * Lets the boot presenter ask its receiver whether the current broadcast is a boot-completed one.
 */
package com.zendemex.app.boot;

import com.zendemex.app.callback.VoidCallback;

public interface BootView {
    void setPresenter(VoidCallback presenter);

    boolean isBootCompleted();
}
