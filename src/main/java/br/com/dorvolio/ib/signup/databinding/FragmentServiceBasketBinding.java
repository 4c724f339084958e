/*
 * Provides typed references to the FrameLayout root of the service basket layout and its five
 * children: a background image, an inner LinearLayout, a RecyclerView, the next button and a
 * loading bar. inflate builds the tree unattached, optionally adds it to parent, then calls bind.
 * bind is the only caller of the private constructor. It looks up each id through find, which
 * throws rather than returning null, so a binding never holds a null view.
 */
package br.com.dorvolio.ib.signup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.signup.R;

/** Binds R.layout.fragment_service_basket: its root and the views the fragment uses. */
public final class FragmentServiceBasketBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final LinearLayout constraint;
    /**
     * Only the view reference is bound; this class sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvPackService;
    @NonNull
    public final ButtonProgress buttonNextScreen;
    @NonNull
    public final ContentLoadingProgressBar progress;

    private FragmentServiceBasketBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBackground,
            @NonNull LinearLayout constraint, @NonNull RecyclerView rvPackService, @NonNull ButtonProgress buttonNextScreen,
            @NonNull ContentLoadingProgressBar progress) {
        this.rootView = rootView;
        this.ivBackground = ivBackground;
        this.constraint = constraint;
        this.rvPackService = rvPackService;
        this.buttonNextScreen = buttonNextScreen;
        this.progress = progress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentServiceBasketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the inflated FrameLayout itself, which bind
        // casts; a non-null parent still provides the layout params.
        View root = inflater.inflate(R.layout.fragment_service_basket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentServiceBasketBinding bind(@NonNull View rootView) {
        // The ids mix camelCase (ivBackground, rvPackService) and snake_case (button_next_screen),
        // and each must match the layout exactly. Lookups run in argument order, so the first
        // missing id is the one reported.
        return new FragmentServiceBasketBinding((FrameLayout) rootView,
                (ImageView) find(rootView, R.id.ivBackground),
                (LinearLayout) find(rootView, R.id.constraint),
                (RecyclerView) find(rootView, R.id.rvPackService),
                (ButtonProgress) find(rootView, R.id.button_next_screen),
                (ContentLoadingProgressBar) find(rootView, R.id.progress));
    }

    /**
     * Turns a failed ViewBindings.findChildViewById lookup into a NullPointerException naming the
     * id's resource.
     */
    private static View find(View rootView, int id) {
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
