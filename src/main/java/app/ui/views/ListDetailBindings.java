package app.ui.views;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import k5.a_2;

/**
 * Views of a screen with a list, two texts, an action button and a toolbar.
 */
public final class ListDetailBindings implements a_2 {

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

    /**
     * The texts come before the list in the parameters. firstText and secondText share a type, so
     * keep their order.
     */
    public ListDetailBindings(
        @NonNull ConstraintLayout rootView,
        @NonNull ButtonProgress actionButton,
        @NonNull TextView firstText,
        @NonNull TextView secondText,
        @NonNull RecyclerView list,
        @NonNull DefaultToolbar toolbar
    ) {
        this.actionButton = actionButton;
        this.firstText = firstText;
        this.secondText = secondText;
        this.list = list;
        this.toolbar = toolbar;
    }
}
