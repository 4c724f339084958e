/*
 * Holds one row's views: the root, an inner container, and two text views for a description and
 * its value. Unlike the other bindings here, rootView is public as well as returned by getRoot, so
 * callers can reach it either way. The constructor only stores views already found.
 */
package viewbinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of item_product_service_pack: one benefit of a service pack and its value. */
public final class ListConverter implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ConstraintLayout container;
    @NonNull public final TextView tvDescription;
    @NonNull public final TextView tvDescriptionValue;

    public ListConverter(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
            @NonNull TextView tvDescription, @NonNull TextView tvDescriptionValue) {
        this.rootView = rootView;
        this.container = container;
        this.tvDescription = tvDescription;
        this.tvDescriptionValue = tvDescriptionValue;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
