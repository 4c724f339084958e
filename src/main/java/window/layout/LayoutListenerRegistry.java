package window.layout;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

import functional.ValueConsumer;

/**
 * Listeners are either global or bound to one activity.
 */
public interface LayoutListenerRegistry {
    void addLayoutListener(@NotNull ValueConsumer<WindowLayoutInfo> valueConsumer);

    void addActivityLayoutListener(@NotNull Activity activity, @NotNull ValueConsumer valueConsumer);
}
