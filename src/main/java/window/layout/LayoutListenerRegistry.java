/*
 * Contract for registering consumers of WindowLayoutInfo, either with no activity or tied to an
 * activity; the activity variant takes a raw Consumer, so its value type is not checked.
 */
package window.layout;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

import androidx.core.util.Consumer;
import androidx.window.layout.WindowLayoutInfo;

public interface LayoutListenerRegistry {
    void addLayoutListener(@NotNull Consumer<WindowLayoutInfo> valueConsumer);

    void addActivityLayoutListener(@NotNull Activity activity, @NotNull Consumer valueConsumer);
}
