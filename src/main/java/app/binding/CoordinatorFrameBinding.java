package app.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Same shape as CoordinatorContentBinding but without a nested binding. References are final and
 * assigned once.
 */
public final class CoordinatorFrameBinding implements k5.a_2 {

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
}
