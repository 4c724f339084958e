package app.ui.binding3;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.LayoutBinding;

import br.com.dorvolio.ib.facerecognition.devicechange.view.DefaultToolbar;

import com.google.android.material.textfield.TextInputEditText;

public final class FormBinding implements LayoutBinding {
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
     * rootView comes first, as in the other bindings, and the remaining arguments follow the field
     * order. Every view is marked non-null, so callers must resolve all of them before
     * constructing.
     */
    public FormBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton confirmButton, @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout footerLayout, @NonNull TextInputEditText inputField, @NonNull DefaultToolbar toolbar) {
        super();
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.inputField = inputField;
        this.toolbar = toolbar;
    }
}
