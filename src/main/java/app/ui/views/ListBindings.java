/*
 * Holds a ConstraintLayout root with a toolbar, a RecyclerView and a TextView, all passed in
 * already found; getRoot returns the root.
 */
package app.ui.views;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;


public final class ListBindings implements ViewBinding {

    @NonNull
    public final DefaultToolbar toolbar;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView emptyText;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Parameters run rootView, list, emptyText, toolbar, so toolbar comes last although it is the
     * first field declared.
     */
    public ListBindings(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView list,
            @NonNull TextView emptyText,
            @NonNull DefaultToolbar toolbar
    ) {
        this.rootView = rootView;
        this.list = list;
        this.emptyText = emptyText;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
