/*
 * Holds a ConstraintLayout root with an action button, two text views, a RecyclerView and a
 * toolbar, all supplied already found; getRoot returns the root.
 */
package app.ui.views;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;


public final class ListDetailBindings implements ViewBinding {

    @NonNull
    public final ButtonProgress actionButton;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final DefaultToolbar toolbar;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The list comes after both texts here, though its field is declared before them; passing
     * arguments in field order would not compile, since a RecyclerView can't stand in for a
     * TextView.
     */
    public ListDetailBindings(
        @NonNull ConstraintLayout rootView,
        @NonNull ButtonProgress actionButton,
        @NonNull TextView firstText,
        @NonNull TextView secondText,
        @NonNull RecyclerView list,
        @NonNull DefaultToolbar toolbar
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.firstText = firstText;
        this.secondText = secondText;
        this.list = list;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
