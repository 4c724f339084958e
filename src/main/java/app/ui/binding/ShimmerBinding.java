package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.R;

import k5.a_2;
import k5.b_2;

public final class ShimmerBinding implements a_2 {

    @NonNull
    public final ConstraintLayout root;

    public ShimmerBinding(@NonNull ConstraintLayout constraintLayout) {
        root = constraintLayout;
    }

    /**
     * view must itself be a ConstraintLayout, or the cast throws ClassCastException. imgShimmer
     * only has to exist and is not kept.
     */
    @NonNull
    public static ShimmerBinding bind(@NonNull View view) {
        if (((AppCompatImageView) b_2.a(view, R.id.imgShimmer)) != null) {
            return new ShimmerBinding((ConstraintLayout) view);
        }
        // A null lookup result is reported as a NullPointerException naming the missing resource.
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(R.id.imgShimmer)));
    }
}
