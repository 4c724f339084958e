/*
 * ViewBinding that holds direct references to a ConstraintLayout root, a ButtonProgress action
 * button and a DefaultToolbar, so callers reach these views without lookups. The constructor only
 * stores what it is given, and getRoot returns that same root.
 */
package ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import androidx.viewbinding.ViewBinding;

public final class ButtonLayoutBinding implements ViewBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final ButtonProgress actionButton;

    @NonNull
    public final DefaultToolbar toolbar;

    public ButtonLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonProgress actionButton,
                              @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
