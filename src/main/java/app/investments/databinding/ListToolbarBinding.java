/*
 * Holds a screen's ConstraintLayout root, kept private and reached only through getRoot, with a
 * progress button, a toolbar, a recycler, and title and subtitle texts. The constructor only
 * stores the views it is given, in parameter order.
 */
package app.investments.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import androidx.viewbinding.ViewBinding;

public final class ListToolbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ButtonProgress button;

    @NonNull
    public final DefaultToolbar toolbar;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * titleText comes before subtitleText here, the reverse of DetailScreenBinding's order. Both
     * are TextView, so a swap compiles silently.
     */
    public ListToolbarBinding(@NonNull ConstraintLayout root, @NonNull ButtonProgress button,
            @NonNull DefaultToolbar toolbar,
            @NonNull RecyclerView recycler,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = root;
        this.button = button;
        this.toolbar = toolbar;
        this.recycler = recycler;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
