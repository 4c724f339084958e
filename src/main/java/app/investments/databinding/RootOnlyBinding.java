package app.investments.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import k5.a_2;

/**
 * Wraps only the root layout. The field is final and required.
 */
public final class RootOnlyBinding implements a_2 {
    @NonNull
    public final ConstraintLayout root;

    public RootOnlyBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

}
