/*
 * Gives the debit card screen typed access to its views, so a fragment can reach them without
 * looking each one up again. Callers get an instance from inflate, which builds the view tree
 * first, or from bind, when the tree already exists. Both paths end in bind, which resolves each
 * id through find and passes the views to the private constructor. The fields are final, so a
 * binding belongs to one view tree, and a new inflation needs a new binding.
 */
package br.com.dorvolio.ib.signup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.signup.R;

/** Binds R.layout.fragment_debit_card: its root and the views the fragment uses. */
public final class FragmentDebitCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final ImageView imgBackButton;
    @NonNull
    public final LinearLayout constraint;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final ButtonProgress buttonNextScreen;
    /**
     * A ContentLoadingProgressBar delays its show and hide calls and keeps itself visible for a
     * minimum time, so changes to it may not appear at once.
     */
    @NonNull
    public final ContentLoadingProgressBar progress;

    /**
     * Private, so instances come only from bind, after every view has passed the null check in
     * find.
     */
    private FragmentDebitCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBackground, @NonNull ImageView imgBackButton,
            @NonNull LinearLayout constraint, @NonNull TextView tvAddress, @NonNull ButtonProgress buttonNextScreen,
            @NonNull ContentLoadingProgressBar progress) {
        this.rootView = rootView;
        this.ivBackground = ivBackground;
        this.imgBackButton = imgBackButton;
        this.constraint = constraint;
        this.tvAddress = tvAddress;
        this.buttonNextScreen = buttonNextScreen;
        this.progress = progress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDebitCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed but not attached here, so it supplies layout params for the root;
        // attaching is then done by hand, which means attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_debit_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDebitCardBinding bind(@NonNull View rootView) {
        // The root must really be a FrameLayout or this cast throws ClassCastException. The
        // arguments are looked up left to right, so the first missing id is the one reported.
        return new FragmentDebitCardBinding((FrameLayout) rootView,
                (ImageView) find(rootView, R.id.ivBackground),
                (ImageView) find(rootView, R.id.imgBackButton),
                (LinearLayout) find(rootView, R.id.constraint),
                (TextView) find(rootView, R.id.tvAddress),
                (ButtonProgress) find(rootView, R.id.button_next_screen),
                (ContentLoadingProgressBar) find(rootView, R.id.progress));
    }

    /**
     * Searches the root's descendants for the id and turns a miss into a NullPointerException
     * naming the resource, with a name ending in :id/tvAddress for that view.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
