package app.investments.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import k5.a_2;

/**
 * Wraps a single root layout. It is set once and cannot be reassigned.
 */
public final class EmptyBinding implements a_2 {
    @NonNull
    public final ConstraintLayout root;

    public EmptyBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

}
