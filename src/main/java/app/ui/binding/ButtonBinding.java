/*
 * Holds a ConstraintLayout root and the AppCompatButton inside it, as passed to the constructor.
 * getRoot returns that stored root typed as ConstraintLayout, so callers need no cast.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ButtonBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatButton button;

    public ButtonBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull AppCompatButton appCompatButton) {
        root = constraintLayout;
        button = appCompatButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
