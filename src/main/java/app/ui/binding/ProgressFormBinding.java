/*
 * Holds one Material text field (a TextInputLayout plus its TextInputEditText), two TextViews, a
 * ButtonProgress submit button and a DefaultToolbar. The constructor passes all of them in already
 * found.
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


public final class ProgressFormBinding implements ViewBinding {

    @NonNull
    public final ButtonProgress submitButton;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextInputEditText input;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * After the root, arguments run button, input layout, edit text, then the two TextViews as
     * primaryText and secondaryText, then the toolbar. Fields are assigned by position only, so
     * argument order must match exactly.
     */
    public ProgressFormBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull ButtonProgress buttonProgress,
            @NonNull TextInputLayout textInputLayout,
            @NonNull TextInputEditText textInputEditText,
            @NonNull TextView textView,
            @NonNull TextView textView2,
            @NonNull DefaultToolbar defaultToolbar) {
        submitButton = buttonProgress;
        inputLayout = textInputLayout;
        input = textInputEditText;
        primaryText = textView;
        secondaryText = textView2;
        toolbar = defaultToolbar;
    }

    /** The layout root: the parent of submitButton, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        // The cast is needed because getParent returns a ViewParent rather than a View.
        return (View) submitButton.getParent();
    }
}
