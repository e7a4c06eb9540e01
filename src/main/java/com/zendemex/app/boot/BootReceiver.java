/*
 * Receiver that serves as the boot presenter's view. It stores the incoming intent for
 * isBootCompleted to check, then creates the prefs store and the alarm scheduler before running
 * the presenter. The scheduler's constructor sets the instance that AlarmScheduler.getInstance
 * returns.
 */
package com.zendemex.app.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zendemex.app.callback.VoidCallback;
import com.zendemex.app.common.AlarmScheduler;
import com.zendemex.app.tracking.PrefsStore;

import java.util.Objects;

public class BootReceiver extends BroadcastReceiver implements BootView {
    private VoidCallback presenter;
    private Intent intent;

    public BootReceiver() {
        new BootPresenter(this);
    }

    @Override
    public void setPresenter(VoidCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isBootCompleted() {
        // Relies on onReceive having set intent first. Any other action returns false.
        return Objects.equals(intent.getAction(), Intent.ACTION_BOOT_COMPLETED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.intent = intent;
        new PrefsStore(context);
        new AlarmScheduler(context);

        presenter.handle();
    }
}
