/*
 * Contract between the alarm presenter and its receiver. The presenter chooses an index into the
 * push config's contents, and the view loads that entry's image and posts the notification.
 */
package com.zendemex.app.alarm;

import android.graphics.Bitmap;

import com.zendemex.app.callback.VoidCallback;
import com.zendemex.app.common.ResultCallback;
import com.zendemex.app.remoteconfig.model.PushConfig;

public interface AlarmView {
    void setPresenter(VoidCallback presenter);

    void showBigNotification(PushConfig pushConfig, Bitmap bitmap, int index);
    void showTextNotification(PushConfig pushConfig, int index);

    void loadBitmap(String url, ResultCallback<Bitmap> onSuccess, ResultCallback<Exception> onError);
}
