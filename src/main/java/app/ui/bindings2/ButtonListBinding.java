package app.ui.bindings2;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.facebook.shimmer.ShimmerFrameLayout;

import k5.a_2;

/**
 * View binding for a list screen with a progress button, two groups, a shimmer placeholder and a
 * toolbar.
 */
public final class ButtonListBinding implements a_2 {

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
     * Parameter order differs from field order. Pass both groups before recyclerView, or
     * same-typed groups are easily swapped.
     */
    public ButtonListBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonProgress button, @NonNull Group primaryGroup, @NonNull Group secondaryGroup, @NonNull RecyclerView recyclerView, @NonNull ShimmerFrameLayout shimmerLayout, @NonNull DefaultToolbar toolbar) {
        this.button = button;
        this.primaryGroup = primaryGroup;
        this.secondaryGroup = secondaryGroup;
        this.recyclerView = recyclerView;
        this.shimmerLayout = shimmerLayout;
        this.toolbar = toolbar;
    }
}
