/*
 * Combines a ConstraintLayout root and a ProgressBar with two nested bindings, a ListInputBinding
 * and a ShimmerBinding. One object can then reach the views of both inner bindings through their
 * own fields.
 */
package app.ui.binding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ListProgressBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ListInputBinding listBinding;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final ShimmerBinding shimmerBinding;

    /**
     * The nested bindings arrive already built; this constructor neither creates them nor looks up
     * any of their views.
     */
    public ListProgressBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull ListInputBinding listInputBinding,
            @NonNull ProgressBar progressBar,
            @NonNull ShimmerBinding shimmerBinding) {
        root = constraintLayout;
        listBinding = listInputBinding;
        progress = progressBar;
        this.shimmerBinding = shimmerBinding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
