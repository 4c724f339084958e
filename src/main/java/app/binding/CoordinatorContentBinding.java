/*
 * Holds fixed references to a coordinator layout, a frame layout and a nested frame binding, and
 * the constructor sets all three once. The root that getRoot returns is the coordinator layout's
 * parent, one level above it, not the coordinator layout itself.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ui.binding.FrameBinding;

public final class CoordinatorContentBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final FrameBinding includedLayout;

    public CoordinatorContentBinding(@NonNull CoordinatorLayout coordinatorLayout,
                                     @NonNull FrameLayout frameLayout,
                                     @NonNull FrameBinding includedLayout
    ) {
        this.coordinatorLayout = coordinatorLayout;
        this.frameLayout = frameLayout;
        this.includedLayout = includedLayout;
    }

    /** The layout root: the parent of coordinatorLayout, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        // Evaluated on each call, so coordinatorLayout must already have a View parent.
        return (View) coordinatorLayout.getParent();
    }
}
