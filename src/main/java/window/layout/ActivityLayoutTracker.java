/*
 * Contract for tracking window layout per activity: activities are registered and unregistered,
 * and a LayoutListener set through setLayoutListener receives each WindowLayoutInfo together with
 * its activity.
 */
package window.layout;

import android.app.Activity;

import androidx.window.layout.WindowLayoutInfo;

import org.jetbrains.annotations.NotNull;

public interface ActivityLayoutTracker {
    void registerActivity(@NotNull Activity activity);

    void unregisterActivity(@NotNull Activity activity);

    void setLayoutListener(@NotNull LayoutListener layoutListener);

    interface LayoutListener {
        void onLayoutChanged(@NotNull Activity activity, @NotNull WindowLayoutInfo windowLayoutInfo);
    }
}
