/*
 * View binding for a screen made of a toolbar and a recycler list under a constraint layout root.
 */
package app.ui.bindings2;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;


public final class RecyclerToolbarBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final DefaultToolbar toolbar;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Root comes first, then list, then toolbar; all are stored as given and exposed read-only,
     * the root only through getRoot.
     */
    public RecyclerToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
