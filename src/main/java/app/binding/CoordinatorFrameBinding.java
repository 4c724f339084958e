/*
 * Holds fixed references to a coordinator layout and a frame layout, set once by the constructor.
 * It reports as root the view one level above the coordinator layout.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorFrameBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final FrameLayout frameLayout;

    public CoordinatorFrameBinding(@NonNull CoordinatorLayout coordinatorLayout,
                                   @NonNull FrameLayout frameLayout
    ) {
        this.coordinatorLayout = coordinatorLayout;
        this.frameLayout = frameLayout;
    }

    /** The layout root: the parent of coordinatorLayout, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        // Depends on coordinatorLayout being attached under a View parent when this is called.
        return (View) coordinatorLayout.getParent();
    }
}
