/*
 * Holds fixed references to a form with two text input layouts, two text input fields, a progress
 * button and a toolbar. Each field is final and is assigned once from the constructor argument of
 * the same name. There is no root field. getRoot climbs one level up from the first input layout.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DualInputFormBinding implements ViewBinding {

    @NonNull
    public final TextInputLayout firstLayout;

    @NonNull
    public final TextInputEditText firstInput;

    @NonNull
    public final ButtonProgress progressButton;

    @NonNull
    public final TextInputLayout secondLayout;

    @NonNull
    public final TextInputEditText secondInput;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Arguments are matched by position, so callers must pass the views in exactly this order.
     * Swapping the two layouts or the two inputs still compiles, because they share types, but it
     * wires the wrong views into the fields.
     */
    public DualInputFormBinding(@NonNull ConstraintLayout rootLayout,
                                @NonNull TextInputLayout firstLayout,
                                @NonNull TextInputEditText firstInput,
                                @NonNull ButtonProgress progressButton,
                                @NonNull TextInputLayout secondLayout,
                                @NonNull TextInputEditText secondInput,
                                @NonNull DefaultToolbar toolbar
    ) {
        this.firstLayout = firstLayout;
        this.firstInput = firstInput;
        this.progressButton = progressButton;
        this.secondLayout = secondLayout;
        this.secondInput = secondInput;
        this.toolbar = toolbar;
    }

    /** The layout root: the parent of firstLayout, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        // Resolved at call time, so firstLayout must already have a View parent.
        return (View) firstLayout.getParent();
    }
}
