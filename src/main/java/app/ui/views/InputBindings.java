package app.ui.views;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.google.android.material.textfield.TextInputEditText;

import k5.a_2;

/**
 * Views of a single-input screen with an action button and a toolbar. All fields are final and
 * non-null.
 */
public final class InputBindings implements a_2 {

    @NonNull
    public final ButtonProgress actionButton;

    @NonNull
    public final TextInputEditText inputField;

    @NonNull
    public final DefaultToolbar toolbar;

    public InputBindings(
            @NonNull ConstraintLayout rootView,
            @NonNull ButtonProgress actionButton,
            @NonNull TextInputEditText inputField,
            @NonNull DefaultToolbar toolbar
    ) {
        this.actionButton = actionButton;
        this.inputField = inputField;
        this.toolbar = toolbar;
    }
}
