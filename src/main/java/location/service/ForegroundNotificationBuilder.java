/*
 * Builds and updates the notification for the geolocator_channel_01 channel through one
 * NotificationBuilder kept in a mutable field. The constructor applies a NotificationConfig
 * without posting anything. updateNotification resolves the icon from the config's icon holder,
 * with a launcher-icon fallback, and sets the title, the text, a content intent that opens the
 * app, the ongoing bit and the color. When asked to, it posts the result either directly or
 * through the side channel. createNotificationChannel registers the channel that the builder
 * refers to.
 */
package location.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Build;

import androidx.annotation.NonNull;

import notifications.NotificationBuilder;
import notifications.NotificationManagerWrapper;

public final class ForegroundNotificationBuilder {
    @NonNull
    public NotificationBuilder builder;
    @NonNull
    public final Context context;
    @NonNull
    public final Integer notificationId;

    /**
     * Applies the config with z false, so construction prepares the builder but posts nothing.
     */
    public ForegroundNotificationBuilder(@NonNull Context context, @NonNull Integer num, NotificationConfig notificationConfig) {
        this.context = context;
        this.notificationId = num;
        NotificationBuilder notificationBuilder = new NotificationBuilder(context, "geolocator_channel_01");
        // Priority is set only here and updateNotification never touches it, so it survives every
        // update.
        notificationBuilder.priority = 1;
        this.builder = notificationBuilder;
        updateNotification(notificationConfig, false);
    }

    /**
     * Does nothing below API level 26; the channel id matches the builder's, and str becomes the
     * channel name.
     */
    public final void createNotificationChannel(String str) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManagerWrapper managerWrapper = new NotificationManagerWrapper(this.context);
            NotificationChannel notificationChannel = new NotificationChannel("geolocator_channel_01", str, 0);
            notificationChannel.setLockscreenVisibility(0);
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManagerWrapper.Api26.createNotificationChannel(managerWrapper.notificationManager, notificationChannel);
            }
        }
    }

    public final void updateNotification(NotificationConfig notificationConfig, boolean z) {
        LocationRequestHandler locationRequestHandler = notificationConfig.icon;
        String str = (String) locationRequestHandler.service;
        String str2 = (String) locationRequestHandler.callback;
        Resources resources = this.context.getResources();
        String packageName = this.context.getPackageName();
        // str is used as the resource name and str2 as its type, both read from the config's icon
        // holder; getIdentifier returns 0 when no match exists.
        int identifier = resources.getIdentifier(str, str2, packageName);
        if (identifier == 0) {
            // Falls back to the app's launcher mipmap; if that lookup also fails, the icon stays
            // 0.
            identifier = this.context.getResources().getIdentifier("ic_launcher.png", "mipmap", this.context.getPackageName());
        }
        this.builder.setContentTitle(notificationConfig.title);
        this.builder.notification.icon = identifier;
        this.builder.setContentText(notificationConfig.text);
        // This is null when the package has no launch activity, and the content intent is then set
        // to null.
        Intent launchIntentForPackage = this.context.getPackageManager().getLaunchIntentForPackage(this.context.getPackageName());
        // The flags passed to getActivity depend on whether the API level is above 23.
        PendingIntent activity = launchIntentForPackage != null ? PendingIntent.getActivity(this.context, 0, launchIntentForPackage.setPackage((String) null).setFlags(270532608), Build.VERSION.SDK_INT > 23 ? 201326592 : 134217728) : null;
        NotificationBuilder notificationBuilder = this.builder;
        notificationBuilder.contentIntent = activity;
        Notification notification = notificationBuilder.notification;
        // Sets the notification's bit 2 when ongoing and clears it otherwise; -3 is the complement
        // of 2, so the mask clears only that bit, for example flags 3 become 1.
        if (notificationConfig.ongoing) {
            notification.flags = 2 | notification.flags;
        } else {
            notification.flags = -3 & notification.flags;
        }
        // A null color leaves the builder's previous color in place, so an update cannot reset it
        // to none.
        Integer num = notificationConfig.color;
        if (num != null) {
            this.builder.color = num.intValue();
        }
        // Only a true z posts anything; otherwise the changes wait in the builder for the next
        // posting update.
        if (z) {
            NotificationManagerWrapper managerWrapper = new NotificationManagerWrapper(this.context);
            int intValue = this.notificationId;
            Notification builtNotification = this.builder.build();
            BaseBundle bundle = builtNotification.extras;
            // Without the side-channel extra, the notification is posted directly under
            // notificationId with a null tag.
            if (bundle == null || !bundle.getBoolean("android.support.useSideChannel")) {
                managerWrapper.notificationManager.notify((String) null, intValue, builtNotification);
                return;
            }
            NotificationManagerWrapper.NotifyTask notifyTask = new NotificationManagerWrapper.NotifyTask(this.context.getPackageName(), intValue, builtNotification);
            // The side-channel manager is created lazily under the shared lock with the
            // application context, so concurrent callers create at most one.
            synchronized (NotificationManagerWrapper.sideChannelLock) {
                if (NotificationManagerWrapper.sideChannelManager == null) {
                    NotificationManagerWrapper.sideChannelManager = new NotificationManagerWrapper.SideChannelManager(this.context.getApplicationContext());
                }
                NotificationManagerWrapper.sideChannelManager.handler.obtainMessage(0, notifyTask).sendToTarget();
            }
            // After the task is queued on the side channel, any notification posted directly under
            // this id is cancelled.
            managerWrapper.notificationManager.cancel((String) null, intValue);
        }
    }
}
