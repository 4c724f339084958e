package app.ui.bindings2;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import k5.a_2;

/**
 * View binding holding only a list and its toolbar.
 */
public final class RecyclerToolbarBinding implements a_2 {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Both views must be non-null; they are stored as given.
     */
    public RecyclerToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull DefaultToolbar toolbar) {
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
