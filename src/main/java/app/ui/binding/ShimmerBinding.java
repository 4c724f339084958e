/*
 * Binds a ConstraintLayout root that must contain a child with ID imgShimmer. Only the root is
 * kept as a field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShimmerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    public ShimmerBinding(@NonNull ConstraintLayout constraintLayout) {
        root = constraintLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ShimmerBinding bind(@NonNull View view) {
        // The child is looked up only to confirm it exists; it is not stored. The passed view
        // itself is cast to ConstraintLayout.
        if (((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.imgShimmer)) != null) {
            return new ShimmerBinding((ConstraintLayout) view);
        }
        // If the child is missing, the exception message carries the resource name of imgShimmer.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(R.id.imgShimmer)));
    }
}
