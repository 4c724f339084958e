/*
 * Holds fixed references to a constraint layout used as the root, a progress button and a
 * clickable text view, and the constructor sets all three once.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.utils.CustomClickableTextView;

public final class ClickableTextBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ButtonProgress progressButton;

    @NonNull
    public final CustomClickableTextView clickableText;

    public ClickableTextBinding(@NonNull ConstraintLayout rootLayout,
                                @NonNull ButtonProgress progressButton,
                                @NonNull CustomClickableTextView clickableText) {
        this.rootLayout = rootLayout;
        this.progressButton = progressButton;
        this.clickableText = clickableText;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers get layout-specific
     * methods without a cast. It returns the stored field, so it does not depend on the layout
     * being attached anywhere.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
