/*
 * View binding for a layout with a toolbar, a text input field, content and footer layouts and a
 * confirm button, all under one ConstraintLayout root.
 */
package app.ui.binding3;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.google.android.material.textfield.TextInputEditText;

public final class FormBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton confirmButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final TextInputEditText inputField;
    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Stores each view as passed in the field of the same name; the non-null annotations expect
     * every view to be present.
     */
    public FormBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton confirmButton, @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout footerLayout, @NonNull TextInputEditText inputField, @NonNull DefaultToolbar toolbar) {
        super();
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.inputField = inputField;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root typed as View, while the other bindings here return it as ConstraintLayout.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
