package settingsbinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

/**
 * Holds a list and toolbar of one layout. The root parameter is accepted but not stored.
 */
public final class RecyclerListBinding implements k5.a_2 {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final DefaultToolbar toolbar;

    public RecyclerListBinding(@NonNull ConstraintLayout rootView,
          @NonNull RecyclerView recyclerView,
          @NonNull DefaultToolbar toolbar) {
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

}
