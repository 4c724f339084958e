/*
 * Binds the my-keys screen and nests the binding of its included list layout, so callers reach the
 * list's views through layoutMyKeys. bind looks up all three views first and throws one
 * NullPointerException with a fixed message if any is absent, without naming which.
 */
package br.com.dorvolio.ib.pix.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.pix.R;

/** View binding of res/layout/fragment_my_keys.xml: the key list (an included layout_my_keys) under a pull-to-refresh, and a loading placeholder. */
public final class FragmentMyKeysBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final LayoutMyKeysBinding layoutMyKeys;

    /**
     * Typed only as ViewBinding; its getRoot yields the loading placeholder view.
     */
    @NonNull
    public final ViewBinding shimmerLayout;

    public FragmentMyKeysBinding(@NonNull ConstraintLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull LayoutMyKeysBinding layoutMyKeys, @NonNull ViewBinding shimmerLayout) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.layoutMyKeys = layoutMyKeys;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyKeysBinding bind(@NonNull View rootView) {
        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, R.id.swipeRefresh);
        // An include's id is applied to the included layout's root, and LayoutMyKeysBinding.bind
        // checks that root's own children, so a missing child there throws with that class's own
        // message.
        View layoutMyKeys = ViewBindings.findChildViewById(rootView, R.id.layoutMyKeys);
        View shimmer = ViewBindings.findChildViewById(rootView, R.id.shimmerLayout);
        if (swipeRefresh == null || layoutMyKeys == null || shimmer == null) {
            throw new NullPointerException("Missing required view in fragment_my_keys");
        }
        // ViewBinding has one abstract method, getRoot, so the lambda makes a minimal binding that
        // returns the captured shimmer view.
        return new FragmentMyKeysBinding((ConstraintLayout) rootView, swipeRefresh, LayoutMyKeysBinding.bind(layoutMyKeys), () -> shimmer);
    }
}
