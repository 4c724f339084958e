/*
 * View binding holding one action button and top and bottom ConstraintLayouts under a
 * ConstraintLayout root that getRoot returns.
 */
package app.ui.binding3;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TwoButtonLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatButton actionButton;
    @NonNull
    public final ConstraintLayout topLayout;
    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * Stores the four views exactly as passed; the caller must supply all of them.
     */
    public TwoButtonLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton actionButton, @NonNull ConstraintLayout topLayout, @NonNull ConstraintLayout bottomLayout) {
        super();
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
