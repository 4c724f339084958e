/*
 * Holds a ConstraintLayout root with an action button, a text input field and a toolbar, all
 * supplied already found; getRoot returns the root unchanged.
 */
package app.ui.views;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.google.android.material.textfield.TextInputEditText;


public final class InputBindings implements ViewBinding {

    @NonNull
    public final ButtonProgress actionButton;

    @NonNull
    public final TextInputEditText inputField;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Private; exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * rootView leads, then the button, the field and the toolbar; getRoot returns that first
     * argument, not anything derived from the toolbar.
     */
    public InputBindings(
            @NonNull ConstraintLayout rootView,
            @NonNull ButtonProgress actionButton,
            @NonNull TextInputEditText inputField,
            @NonNull DefaultToolbar toolbar
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.inputField = inputField;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
