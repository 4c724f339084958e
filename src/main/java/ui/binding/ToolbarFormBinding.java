/*
 * ViewBinding for a form layout with a ButtonProgress, a TextInputEditText, an
 * AutoCompleteTextView, two TextInputLayouts, two TextViews and a DefaultToolbar under a
 * ConstraintLayout root. Child views are public final fields, while the root is private and
 * reachable only through getRoot. The constructor assigns each field once, so the binding keeps
 * returning the views it was built with.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;


public final class ToolbarFormBinding implements ViewBinding {

    @NonNull
    public final ButtonProgress submitButton;

    @NonNull
    public final TextInputEditText inputField;

    @NonNull
    public final AutoCompleteTextView dropdown;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextInputLayout secondInputLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final DefaultToolbar toolbar;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nine arguments come in a fixed order; inputLayout and secondInputLayout, and likewise
     * titleText and subtitleText, are pairs of the same type, so swapping either pair compiles but
     * binds the wrong views.
     */
    public ToolbarFormBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonProgress submitButton,
                              @NonNull TextInputEditText inputField, @NonNull AutoCompleteTextView dropdown,
                              @NonNull TextInputLayout inputLayout, @NonNull TextInputLayout secondInputLayout,
                              @NonNull TextView titleText, @NonNull TextView subtitleText,
                              @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.dropdown = dropdown;
        this.inputLayout = inputLayout;
        this.secondInputLayout = secondInputLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
