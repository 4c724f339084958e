package settingsbinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds only the root layout, with no child views bound.
 */
public final class EmptyRootBinding implements k5.a_2 {
    @NonNull
    public final ConstraintLayout rootView;

    public EmptyRootBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

}
