/*
 * Holds a screen's ConstraintLayout root, a progress button, title and subtitle texts and a
 * toolbar. ToolbarButtonBinding takes the same views in the same order, but this class leaves the
 * root field public as well as returning it from getRoot.
 */
package app.investments.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import androidx.viewbinding.ViewBinding;

public final class ToolbarActionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ButtonProgress button;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Title comes before subtitle; both are TextView, so a swapped call still compiles and binds
     * the wrong text.
     */
    public ToolbarActionBinding(@NonNull ConstraintLayout root, @NonNull ButtonProgress button,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull DefaultToolbar toolbar) {
        this.root = root;
        this.button = button;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

}
