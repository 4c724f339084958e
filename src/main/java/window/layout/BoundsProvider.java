/*
 * Contract for anything that reports its bounds as a non-null Rect.
 */
package window.layout;

import android.graphics.Rect;

import org.jetbrains.annotations.NotNull;

public interface BoundsProvider {
    @NotNull
    Rect getBounds();
}
