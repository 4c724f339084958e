/*
 * Holds a ConstraintLayout root with a toolbar, a ButtonProgress and the TaxesBinding of an
 * included summary, all passed in through the constructor.
 */
package app.binding2;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import androidx.viewbinding.ViewBinding;

public final class ProgressBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ButtonProgress progressButton;
    @NonNull
    public final TaxesBinding includeLayoutSummary;
    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * toolbar1 becomes the toolbar field; includeLayoutSummary is a nested binding, so its views
     * are reached through it.
     */
    public ProgressBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonProgress progressButton, @NonNull TaxesBinding includeLayoutSummary, @NonNull DefaultToolbar toolbar1) {
        this.rootView = rootView;
        this.progressButton = progressButton;
        this.includeLayoutSummary = includeLayoutSummary;
        this.toolbar = toolbar1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
