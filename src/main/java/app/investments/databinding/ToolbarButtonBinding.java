/*
 * Holds the same five views as ToolbarActionBinding, in the same constructor order, but keeps the
 * root private so it is reachable only through getRoot.
 */
package app.investments.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import androidx.viewbinding.ViewBinding;

public final class ToolbarButtonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ButtonProgress button;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * The constructor does no view lookup; the caller finds each view and passes the title before
     * the subtitle.
     */
    public ToolbarButtonBinding(@NonNull ConstraintLayout root,
            @NonNull ButtonProgress button,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull DefaultToolbar toolbar) {
        this.rootView = root;
        this.button = button;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
