package viewbinding;

import android.view.View;

import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

/**
 * View binding for layouts with a progress button, a checkbox and a {@link DefaultToolbar} header.
 */
public final class CheckBoxToolbarBinding implements ViewBinding {
    /** Primary action button with progress behaviour. */
    @NonNull
    public final ButtonProgress progressButton;

    /**
     * Platform CheckBox, not the MaterialCheckBox used by other bindings.
     */
    @NonNull
    public final CheckBox checkBox;

    /** Default toolbar header. */
    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Constructs a new {@link CheckBoxToolbarBinding} instance. The root layout is accepted but not kept.
     *
     * @param root           Root constraint layout
     * @param progressButton Progress button view instance
     * @param checkBox       Checkbox component instance
     * @param toolbar        Default toolbar instance
     */
    public CheckBoxToolbarBinding(
            @NonNull final ConstraintLayout root,
            @NonNull final ButtonProgress progressButton,
            @NonNull final CheckBox checkBox,
            @NonNull final DefaultToolbar toolbar
    ) {
        // Only these three views are stored. Callers that need the container must keep their own
        // reference to it.
        this.progressButton = progressButton;
        this.checkBox = checkBox;
        this.toolbar = toolbar;
    }

    /** The layout root: the parent of progressButton, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) progressButton.getParent();
    }
}
