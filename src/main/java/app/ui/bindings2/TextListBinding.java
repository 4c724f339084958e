/*
 * View binding for a list screen with title, subtitle and count texts, a content group, a recycler
 * list, a shimmer placeholder and a toolbar under a constraint layout root.
 */
package app.ui.bindings2;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.facebook.shimmer.ShimmerFrameLayout;


public final class TextListBinding implements ViewBinding {

    @NonNull
    public final Group contentGroup;

    @NonNull
    public final TextView countText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Private, reached through getRoot, unlike the public child views.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * titleText, subtitleText and countText share one type, so passing them in the wrong order
     * compiles and only shows as text in the wrong place; parameter order also differs from field
     * declaration order.
     */
    public TextListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull Group contentGroup, @NonNull TextView countText, @NonNull RecyclerView recyclerView, @NonNull ShimmerFrameLayout shimmerLayout, @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentGroup = contentGroup;
        this.countText = countText;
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
