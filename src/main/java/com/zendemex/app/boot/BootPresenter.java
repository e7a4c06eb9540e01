/*
 * After a device boot, this reloads the remote config and schedules the repeating reminder alarm
 * again, because AlarmManager alarms do not survive a reboot. It acts only when a flag key is
 * already in the prefs store, and it writes a second key once scheduling is done.
 */
package com.zendemex.app.boot;

import com.zendemex.app.callback.VoidCallback;
import com.zendemex.app.common.AlarmScheduler;
import com.zendemex.app.remoteconfig.loader.RemoteConfigLoader;
import com.zendemex.app.tracking.PrefsStore;

public class BootPresenter implements VoidCallback {
    private BootView view;

    public BootPresenter(BootView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void handle() {
        // Other broadcasts, and installs without the flag key, leave the alarm untouched.
        if (view.isBootCompleted() && PrefsStore.getInstance().contains("ew6g54ewr")) {
            RemoteConfigLoader.loadConfig(
                    config -> {
                        // A config without a push section schedules nothing and leaves the second
                        // key unwritten.
                        if (config.push != null) {
                            AlarmScheduler.getInstance().schedule(
                                    config.push.trigger,
                                    config.push.interval);

                            PrefsStore.getInstance().putString("wer53g45ewrg4", String.valueOf(true));
                        }
                    },
                    e -> {
                    });
        }
    }
}
