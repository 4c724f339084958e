/*
 * Holds fixed references to a title text, a progress button, two text input layouts, two text
 * input fields and a toolbar, and the constructor assigns each one once. The root view has no
 * field. getRoot returns the title text's parent instead.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class PasswordFormBinding implements ViewBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ButtonProgress progressButton;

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
     * Both layouts come before both inputs in this parameter list, so callers passing views by
     * position must group them this way. Each pair shares a type, so a swap within a pair still
     * compiles but fills the wrong field.
     */
    public PasswordFormBinding(@NonNull TextView titleText,
                               @NonNull ButtonProgress progressButton,
                               @NonNull TextInputLayout firstLayout,
                               @NonNull TextInputLayout secondLayout,
                               @NonNull TextInputEditText firstInput,
                               @NonNull TextInputEditText secondInput,
                               @NonNull DefaultToolbar toolbar) {
        this.titleText = titleText;
        this.progressButton = progressButton;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.toolbar = toolbar;
    }

    /** The layout root: the parent of titleText, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        // titleText must be attached under a View parent when this runs, since the parent is read
        // fresh each time.
        return (View) titleText.getParent();
    }
}
