/*
 * Wraps a single FrameLayout as a ViewBinding whose root is that frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {

    @NonNull
    public final FrameLayout frame;

    public FrameBinding(@NonNull FrameLayout frameLayout) {
        frame = frameLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return frame;
    }

    @NonNull
    public static FrameBinding bind(@NonNull View view) {
        // No child lookup is made here. The cast throws ClassCastException if view is not a
        // FrameLayout.
        return new FrameBinding((FrameLayout) view);
    }
}
