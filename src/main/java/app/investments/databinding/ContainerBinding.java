package app.investments.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import k5.a_2;

/**
 * Wraps a single root layout. The reference is final and never null.
 */
public final class ContainerBinding implements a_2 {
    @NonNull
    public final ConstraintLayout root;

    public ContainerBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

}
