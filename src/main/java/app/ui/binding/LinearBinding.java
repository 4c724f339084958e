/*
 * Holds a ConstraintLayout root together with a LinearLayout container and a TextView label from
 * the same layout.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearBinding implements ViewBinding {

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView label;

    /**
     * The root is the second argument, not the first. The first argument, the LinearLayout,
     * becomes container, and getRoot returns the second.
     */
    public LinearBinding(@NonNull LinearLayout linearLayout,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull TextView textView) {
        container = linearLayout;
        root = constraintLayout;
        label = textView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
