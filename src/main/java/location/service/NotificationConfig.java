/*
 * Immutable values for the foreground notification: title, text, subtext, an icon name and type
 * holder, three flags and an optional color. ForegroundNotificationBuilder reads the title, text,
 * icon, ongoing flag and color.
 */
package location.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NotificationConfig {
    @NonNull
    public final String text;
    @NonNull
    public final String title;
    public final boolean alertOnce;
    /**
     * A null color makes the builder keep its existing color.
     */
    @Nullable
    public final Integer color;
    @NonNull
    public final LocationRequestHandler icon;
    public final boolean ongoing;
    public final boolean persistent;
    @NonNull
    public final String subtext;

    /**
     * The order is title, text, subtext, icon, alertOnce, persistent, ongoing, color; the three
     * booleans share a type and are easy to swap.
     */
    public NotificationConfig(@NonNull String str, @NonNull String str2, @NonNull String str3, @NonNull LocationRequestHandler locationRequestHandler, boolean z, boolean z2, boolean z3, @Nullable Integer num) {
        this.title = str;
        this.text = str2;
        this.subtext = str3;
        this.icon = locationRequestHandler;
        this.alertOnce = z;
        this.persistent = z2;
        this.ongoing = z3;
        this.color = num;
    }
}
