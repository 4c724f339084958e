package viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for layouts with two input fields and a progress button.
 */
public final class TwoInputFormBinding implements ViewBinding {
    /** Primary button with built-in progress indicator. */
    @NonNull
    public final ButtonProgress progressButton;

    /**
     * Layout for the first input. Each layout is passed right before its edit text.
     */
    @NonNull
    public final TextInputLayout emailLayout;

    /**
     * Shares its type with passwordInput, so swapped arguments would compile.
     */
    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final TextInputEditText passwordInput;

    /** Default toolbar/header for the screen. */
    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Constructs a new {@link TwoInputFormBinding} instance.
     *
     * @param progressButton Progress button view
     * @param emailLayout    First input layout
     * @param emailInput     First input field
     * @param passwordLayout Second input layout
     * @param passwordInput  Second input field
     * @param toolbar        Toolbar view
     */
    public TwoInputFormBinding(
            @NonNull final ButtonProgress progressButton,
            @NonNull final TextInputLayout emailLayout,
            @NonNull final TextInputEditText emailInput,
            @NonNull final TextInputLayout passwordLayout,
            @NonNull final TextInputEditText passwordInput,
            @NonNull final DefaultToolbar toolbar
    ) {
        // Parameter order matches field order here, so each assignment lines up one to one.
        this.progressButton = progressButton;
        this.emailLayout = emailLayout;
        this.emailInput = emailInput;
        this.passwordLayout = passwordLayout;
        this.passwordInput = passwordInput;
        this.toolbar = toolbar;
    }

    /** The layout root: the parent of progressButton, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) progressButton.getParent();
    }
}
