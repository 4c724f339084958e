/*
 * View binding whose only view is its ConstraintLayout root, which getRoot returns as given.
 */
package settingsbinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class EmptyRootBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public EmptyRootBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root the constructor stored.
        return rootView;
    }

}
