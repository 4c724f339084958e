/*
 * Holds the three views of the deep-link screen as final fields, each set once by the constructor.
 * getRoot returns the ConstraintLayout at the root of the layout.
 */
package databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.ErrorViewBinding;

/** View binding of res/layout/activity_deeplink.xml, built by DeepLinkActivity: the error view and the loader. */
public final class ActivityDeeplinkBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    /**
     * errorLayout is a binding of the included error view, not a View, so its children are reached
     * through it.
     */
    @NonNull public final ErrorViewBinding errorLayout;
    @NonNull public final ProgressBar loading;

    public ActivityDeeplinkBinding(@NonNull ConstraintLayout rootView, @NonNull ErrorViewBinding errorLayout, @NonNull ProgressBar loading) {
        this.rootView = rootView;
        this.errorLayout = errorLayout;
        this.loading = loading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
