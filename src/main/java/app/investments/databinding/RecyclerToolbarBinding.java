package app.investments.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import k5.a_2;

/**
 * Pairs a recycler list with a toolbar. Both are final, non-null and set once.
 */
public final class RecyclerToolbarBinding implements a_2 {
    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final DefaultToolbar toolbar;

    public RecyclerToolbarBinding(@NonNull RecyclerView recycler, @NonNull DefaultToolbar toolbar) {
        this.recycler = recycler;
        this.toolbar = toolbar;
    }

}
