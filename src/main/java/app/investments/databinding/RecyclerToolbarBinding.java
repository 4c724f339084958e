/*
 * Pairs a RecyclerView with a toolbar. getRoot returns the RecyclerView, so the recycler is
 * treated as the layout root and the toolbar is only a second reference.
 */
package app.investments.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import androidx.viewbinding.ViewBinding;

public final class RecyclerToolbarBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final DefaultToolbar toolbar;

    public RecyclerToolbarBinding(@NonNull RecyclerView recycler, @NonNull DefaultToolbar toolbar) {
        this.recycler = recycler;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return recycler;
    }
}
