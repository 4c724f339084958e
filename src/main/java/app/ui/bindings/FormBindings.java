/*
 * Holds typed references to a password form's views: a progress button, a password and a
 * confirmation TextInputLayout with their edit texts, and a toolbar. bind finds each view by id
 * under a root and throws at the first missing one. getRoot is derived from the toolbar, not from
 * the view given to bind.
 */
package app.ui.bindings;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.password_4_digits.R;
import androidx.annotation.NonNull;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class FormBindings implements ViewBinding {

    @NonNull
    public final ButtonProgress buttonNextScreen;

    @NonNull
    public final TextInputLayout password;

    @NonNull
    public final TextInputLayout passwordConfirmation;

    @NonNull
    public final TextInputEditText passwordTextInputEditText;

    @NonNull
    public final TextInputEditText passwordConfirmationTextInputEditText;

    @NonNull
    public final DefaultToolbar toolbar;

    public FormBindings(
            @NonNull ButtonProgress buttonNextScreen,
            @NonNull TextInputLayout password,
            @NonNull TextInputLayout passwordConfirmation,
            @NonNull TextInputEditText passwordTextInputEditText,
            @NonNull TextInputEditText passwordConfirmationTextInputEditText,
            @NonNull DefaultToolbar toolbar
    ) {
        this.buttonNextScreen = buttonNextScreen;
        this.password = password;
        this.passwordConfirmation = passwordConfirmation;
        this.passwordTextInputEditText = passwordTextInputEditText;
        this.passwordConfirmationTextInputEditText = passwordConfirmationTextInputEditText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        // getRootView climbs to the topmost ancestor of the toolbar, which may lie above the view
        // that was passed to bind.
        return toolbar.getRootView();
    }

    /** Looks up each view by its id; a missing one throws with the id's name. */
    @NonNull
    public static FormBindings bind(@NonNull View rootView) {
        // Lookups run in argument order, so the first absent id in that order is the one named; a
        // view of another type fails its cast with ClassCastException.
        return new FormBindings(
                (ButtonProgress) find(rootView, R.id.button_next_screen),
                (TextInputLayout) find(rootView, R.id.password),
                (TextInputLayout) find(rootView, R.id.password_confirmation),
                (TextInputEditText) find(rootView, R.id.password_text_input_edit_text),
                (TextInputEditText) find(rootView, R.id.password_confirmation_text_input_edit_text),
                (DefaultToolbar) find(rootView, R.id.toolbar));
    }

    private static View find(View rootView, int id) {
        // findChildViewById searches the views under rootView but not rootView itself, and returns
        // null when the id is absent.
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName gives the package:type/entry form of the id for the message.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
