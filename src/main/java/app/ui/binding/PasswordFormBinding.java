/*
 * Holds two Material text fields, each a TextInputLayout with its TextInputEditText, plus a
 * ButtonProgress submit button and a DefaultToolbar. The constructor receives all of them already
 * found.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;


public final class PasswordFormBinding implements ViewBinding {

    @NonNull
    public final TextInputLayout firstLayout;

    @NonNull
    public final TextInputEditText firstInput;

    @NonNull
    public final ButtonProgress submitButton;

    @NonNull
    public final TextInputLayout secondLayout;

    @NonNull
    public final TextInputEditText secondInput;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Arguments run first layout, first input, button, second layout, second input, toolbar.
     * Swapping a pair would bind the wrong view to a field, and nothing here would detect it.
     */
    public PasswordFormBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull TextInputLayout textInputLayout,
            @NonNull TextInputEditText textInputEditText,
            @NonNull ButtonProgress buttonProgress,
            @NonNull TextInputLayout textInputLayout2,
            @NonNull TextInputEditText textInputEditText2,
            @NonNull DefaultToolbar defaultToolbar) {
        firstLayout = textInputLayout;
        firstInput = textInputEditText;
        submitButton = buttonProgress;
        secondLayout = textInputLayout2;
        secondInput = textInputEditText2;
        toolbar = defaultToolbar;
    }

    /** The layout root: the parent of firstLayout, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        // The cast is needed because getParent returns a ViewParent rather than a View.
        return (View) firstLayout.getParent();
    }
}
