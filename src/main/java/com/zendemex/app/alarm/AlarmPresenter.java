/*
 * When an alarm fires, this loads the remote config and picks the next notification entry in
 * rotation. It then asks the view to fetch that entry's image. A loaded image produces a
 * big-picture notification and a logged message, and a failed load falls back to a text-only
 * notification. The rotation index is kept in the prefs store between alarms, so each firing moves
 * one entry forward.
 */
package com.zendemex.app.alarm;

import com.zendemex.app.callback.VoidCallback;
import com.zendemex.app.firebase.realtime.database.DatabaseLogger;
import com.zendemex.app.remoteconfig.loader.RemoteConfigLoader;
import com.zendemex.app.remoteconfig.model.RemoteConfig;
import com.zendemex.app.tracking.PrefsStore;

public class AlarmPresenter implements VoidCallback {
    private AlarmView view;

    public AlarmPresenter(AlarmView view) {
        this.view = view;
        // The view stores this presenter, which lets its broadcast handler call handle later.
        view.setPresenter(this);
    }

    // Rotates through the configured notifications, remembering the last shown index
    private int pickNextIndex(RemoteConfig config) {
        int index = 0;
        if (PrefsStore.getInstance().contains("ewr5t4gewr587")) {
            // The stored index plus one wraps by the entry count. With 3 entries, a stored 2 gives
            // (2 + 1) % 3 = 0, back to the first entry.
            index = (Integer.parseInt(PrefsStore.getInstance().getString("ewr5t4gewr587")) + 1) % config.push.contents.length;
        } else {
            index = 0;
        }
        // The chosen index is written back before the image loads, so the next alarm moves on even
        // if this one only shows the text variant.
        PrefsStore.getInstance().putString("ewr5t4gewr587", String.valueOf(index));
        return index;
    }

    @Override
    public void handle() {
        RemoteConfigLoader.loadConfig(
                config -> {
                    int index = pickNextIndex(config);

                    view.loadBitmap(
                            config.push.contents[index].imageUrl,
                            bitmap -> {
                                view.showBigNotification(config.push, bitmap, index);
                                DatabaseLogger.getInstance().logMessage("send notification");
                            },
                            e -> {
                                view.showTextNotification(config.push, index);
                            });
                },
            e -> {
                });
    }
}
