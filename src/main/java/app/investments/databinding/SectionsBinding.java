/*
 * Composes a screen from a toolbar and three nested bindings: a ButtonPanelBinding header, an
 * EmptyBinding body and a RootBinding footer. Only the outer ConstraintLayout root is private and
 * returned by getRoot. The header and body expose their own roots through their getRoot methods.
 */
package app.investments.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import androidx.viewbinding.ViewBinding;

public final class SectionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ButtonPanelBinding header;

    @NonNull
    public final EmptyBinding body;

    @NonNull
    public final RootBinding footer;

    @NonNull
    public final DefaultToolbar toolbar;

    public SectionsBinding(@NonNull ConstraintLayout root, @NonNull ButtonPanelBinding header,
            @NonNull EmptyBinding body, @NonNull RootBinding footer,
            @NonNull DefaultToolbar toolbar) {
        this.rootView = root;
        this.header = header;
        this.body = body;
        this.footer = footer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
