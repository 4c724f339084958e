package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import k5.a_2;

public final class ButtonBinding implements a_2 {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatButton button;

    /**
     * Holds a root layout and its single button, both fixed at construction.
     */
    public ButtonBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull AppCompatButton appCompatButton) {
        root = constraintLayout;
        button = appCompatButton;
    }
}
