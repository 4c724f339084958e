/*
 * View binding for a recycler list and a toolbar under a ConstraintLayout root; it only stores the
 * references and returns the root.
 */
package settingsbinding;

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

    public RecyclerToolbarBinding(@NonNull ConstraintLayout rootView,
          @NonNull RecyclerView recyclerView,
          @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }


    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the stored root itself.
        return rootView;
    }
}
