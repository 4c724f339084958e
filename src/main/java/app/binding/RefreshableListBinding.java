/*
 * Holds fixed references to a constraint layout used as the root, a text view, a recycler view and
 * a swipe-refresh layout, and the constructor sets all four once.
 */
package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshableListBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Stored alongside the list views only. This class sets no visibility, so showing or hiding it
     * happens outside.
     */
    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public RefreshableListBinding(@NonNull ConstraintLayout rootLayout,
                                  @NonNull TextView emptyText,
                                  @NonNull RecyclerView recyclerView,
                                  @NonNull SwipeRefreshLayout refreshLayout
    ) {
        this.rootLayout = rootLayout;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Returns the stored layout typed as ConstraintLayout, so it needs no cast and does not depend
     * on the layout being attached.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
