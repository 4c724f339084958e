/*
 * View binding holding a ConstraintLayout root and one button; getRoot returns the root.
 */
package app.ui.binding3;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ButtonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatButton actionButton;

    /**
     * Only stores the views it is given; nothing is looked up or inflated here.
     */
    public ButtonBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton actionButton) {
        super();
        this.rootView = rootView;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
