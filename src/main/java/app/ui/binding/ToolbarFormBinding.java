/*
 * Holds two Material text fields, a title, a ButtonProgress submit button and a DefaultToolbar.
 * The ConstraintLayout root is kept in a private field and exposed only through getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;


public final class ToolbarFormBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ButtonProgress submitButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextInputLayout firstLayout;

    @NonNull
    public final TextInputLayout secondLayout;

    @NonNull
    public final TextInputEditText firstInput;

    @NonNull
    public final TextInputEditText secondInput;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Both TextInputLayouts come before both TextInputEditTexts, unlike the layout-then-input
     * pairs of PasswordFormBinding. Pass firstLayout, secondLayout, firstInput, secondInput in
     * that order, or the fields will hold the wrong views.
     */
    public ToolbarFormBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull ButtonProgress buttonProgress,
            @NonNull TextView textView,
            @NonNull TextInputLayout textInputLayout,
            @NonNull TextInputLayout textInputLayout2,
            @NonNull TextInputEditText textInputEditText,
            @NonNull TextInputEditText textInputEditText2,
            @NonNull DefaultToolbar defaultToolbar) {
        rootView = constraintLayout;
        submitButton = buttonProgress;
        title = textView;
        firstLayout = textInputLayout;
        secondLayout = textInputLayout2;
        firstInput = textInputEditText;
        secondInput = textInputEditText2;
        toolbar = defaultToolbar;
    }

    /** The layout root passed to the constructor. */
    @NonNull
    @Override
    public View getRoot() {
        // Returned typed as View even though it is stored as ConstraintLayout, so callers that
        // need ConstraintLayout methods must cast.
        return rootView;
    }
}
