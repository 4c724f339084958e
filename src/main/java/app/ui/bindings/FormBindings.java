package app.ui.bindings;

import androidx.annotation.NonNull;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import k5.a_2;

/**
 * Views for a two-field form with two text inputs, their two layouts, a submit button and a
 * toolbar.
 */
public final class FormBindings implements a_2 {

    @NonNull
    public final ButtonProgress submitButton;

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
     * Both layouts and both inputs share types, so swapped arguments compile yet bind the wrong
     * views. Keep first and second paired.
     */
    public FormBindings(
            @NonNull ButtonProgress submitButton,
            @NonNull TextInputLayout firstLayout,
            @NonNull TextInputLayout secondLayout,
            @NonNull TextInputEditText firstInput,
            @NonNull TextInputEditText secondInput,
            @NonNull DefaultToolbar toolbar
    ) {
        this.submitButton = submitButton;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.toolbar = toolbar;
    }
}
