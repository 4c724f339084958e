/*
 * Holds typed references to the LinearLayout root of fragment_unico_flow_success and its four
 * children: a ButtonProgress, a ConstraintLayout, an ImageView and a loading bar. inflate builds
 * the tree, optionally adds it to parent, and passes the root to bind. bind resolves each id
 * through find and then calls the private constructor. A missing id throws before construction, so
 * every field of a returned binding is non-null.
 */
package br.com.dorvolio.ib.signup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.signup.R;

/** Binds R.layout.fragment_unico_flow_success: its root and the views the fragment uses. */
public final class FragmentUnicoFlowSuccessBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ButtonProgress buttonAccess;
    /**
     * Unlike the LinearLayout fields named constraint in other bindings, this one is a
     * ConstraintLayout, and the cast in bind follows this type.
     */
    @NonNull
    public final ConstraintLayout constraint;
    /**
     * Bound from the snake_case id iv_background, not the ivBackground id used by the service
     * basket layout.
     */
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final ContentLoadingProgressBar progress;

    private FragmentUnicoFlowSuccessBinding(@NonNull LinearLayout rootView, @NonNull ButtonProgress buttonAccess, @NonNull ConstraintLayout constraint, @NonNull ImageView ivBackground, @NonNull ContentLoadingProgressBar progress) {
        this.rootView = rootView;
        this.buttonAccess = buttonAccess;
        this.constraint = constraint;
        this.ivBackground = ivBackground;
        this.progress = progress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUnicoFlowSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_unico_flow_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUnicoFlowSuccessBinding bind(@NonNull View rootView) {
        // Lookups run in argument order, from button_access to progress, and the first missing id
        // is reported.
        return new FragmentUnicoFlowSuccessBinding((LinearLayout) rootView,
                (ButtonProgress) find(rootView, R.id.button_access),
                (ConstraintLayout) find(rootView, R.id.constraint),
                (ImageView) find(rootView, R.id.iv_background),
                (ContentLoadingProgressBar) find(rootView, R.id.progress));
    }

    /**
     * Converts a null lookup result into a NullPointerException naming the missing id's resource.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
