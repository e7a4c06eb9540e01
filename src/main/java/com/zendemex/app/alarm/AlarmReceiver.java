/*
 * Broadcast receiver that acts as the alarm presenter's view. On each alarm it keeps the context,
 * creates the prefs store and hands control to the presenter, which calls loadBitmap and then one
 * of the two notification builders. Both builders post on the same channel under the same
 * notification id, so a new reminder replaces the one still shown. Tapping either opens the main
 * activity with an extra marking the launch as coming from a notification. Images are downloaded
 * through Picasso.
 */
package com.zendemex.app.alarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.zendemex.app.R;
import com.zendemex.app.callback.VoidCallback;
import com.zendemex.app.common.ResultCallback;
import com.zendemex.app.main.MainActivity;
import com.zendemex.app.remoteconfig.model.PushConfig;
import com.zendemex.app.tracking.PrefsStore;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

public class AlarmReceiver extends BroadcastReceiver implements AlarmView {
    // Picasso holds its targets weakly: each one is kept here until Picasso answers
    private static final Set<Target> pendingTargets = new HashSet<>();
    /**
     * Set only in onReceive. The channel, intent and builder code all read it, so none of it may
     * run before a broadcast arrives.
     */
    private Context context;
    private VoidCallback presenter;

    public AlarmReceiver() {
        // The presenter's constructor calls setPresenter on this receiver, so presenter is filled
        // before onReceive can use it.
        new AlarmPresenter(this);
    }

    private void showNotification(NotificationCompat.Builder builder) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Channels exist only from Android O. Creating a channel with an id that already exists
        // does not add a second one, so this runs on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = context.getString(R.string.channel_name_notifications_that_remind);
            NotificationChannel channel = new NotificationChannel(
                    "Reminder",
                    channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }
        // With the fixed id 101, each post replaces the previous reminder instead of stacking.
        notificationManager.notify(101, builder.build());
    }

    @Override
    public void setPresenter(VoidCallback presenter) {
        this.presenter = presenter;
    }


    @Override
    public void showBigNotification(
            PushConfig pushConfig,
            Bitmap bitmap,
            int index) {

        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.bigPicture(bitmap);

        Intent intent = new Intent(context, MainActivity.class);
        // This extra marks the launch as coming from a notification. The parent stack added next
        // gives the opened activity its declared back stack.
        intent.putExtra("Notification", "YES");
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(intent);
        PendingIntent pendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Reminder");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(pushConfig.contents[index].title);
        builder.setContentText(pushConfig.contents[index].text);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        // The big-picture style shows the downloaded bitmap when the notification is expanded.
        // This step is the only difference from the text-only builder.
        builder.setStyle(bigPictureStyle);

        showNotification(builder);
    }

    /**
     * Chosen when the image download fails. It uses the same intent, channel, title, text and id
     * as the big variant, without a picture.
     */
    @Override
    public void showTextNotification(
            PushConfig pushConfig,
            int index) {

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("Notification", "YES");
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(intent);
        PendingIntent pendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Reminder");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(pushConfig.contents[index].title);
        builder.setContentText(pushConfig.contents[index].text);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);

        showNotification(builder);
    }

    @Override
    public void loadBitmap(
            String url,
            ResultCallback<Bitmap> onSuccess,
            ResultCallback<Exception> onError) {

        // Each callback removes this target from the static set before forwarding. The set
        // therefore holds the target only while its request is pending.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                pendingTargets.remove(this);
                onSuccess.accept(bitmap);
            }

            // Left empty because the bitmap is never drawn on screen, so no placeholder is needed.
            @Override
            public void onPrepareLoad(final Drawable placeHolderDrawable) {
            }

            @Override
            public void onBitmapFailed(Exception e, final Drawable errorDrawable) {
                pendingTargets.remove(this);
                onError.accept(e);
            }
        };
        // The target is added before the load starts, so the strong reference is already held if
        // Picasso answers at once.
        pendingTargets.add(target);
        Picasso.get().load(url).into(target);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // The context must be stored before handle, because the presenter's callbacks build
        // notifications from it.
        this.context = context;
        // Created before handle, because the presenter reads PrefsStore.getInstance() while
        // choosing the entry.
        new PrefsStore(context);
        presenter.handle();
    }
}
