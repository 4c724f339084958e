/*
 * View binding holding typed references to a screen's root layout and its button, two groups,
 * list, shimmer placeholder and toolbar, all supplied by the caller and stored without checks.
 */
package app.ui.bindings2;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.facebook.shimmer.ShimmerFrameLayout;


public final class ButtonListBinding implements ViewBinding {

    @NonNull
    public final ButtonProgress button;

    @NonNull
    public final Group primaryGroup;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Group secondaryGroup;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Private, unlike the child views; getRoot is the only way to read it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The two Group parameters sit side by side with the same type, so swapping primaryGroup and
     * secondaryGroup still compiles; the parameter order also differs from field order, with
     * recyclerView after secondaryGroup.
     */
    public ButtonListBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonProgress button, @NonNull Group primaryGroup, @NonNull Group secondaryGroup, @NonNull RecyclerView recyclerView, @NonNull ShimmerFrameLayout shimmerLayout, @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.primaryGroup = primaryGroup;
        this.secondaryGroup = secondaryGroup;
        this.recyclerView = recyclerView;
        this.shimmerLayout = shimmerLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
