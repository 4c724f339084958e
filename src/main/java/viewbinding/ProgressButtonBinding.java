package viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;

/**
 * View binding for layouts that only feature a {@link ButtonProgress} widget.
 */
public final class ProgressButtonBinding implements ViewBinding {
    /** Primary action button with built-in progress indicator support. */
    @NonNull
    public final ButtonProgress progressButton;

    /**
     * Constructs a new {@link ProgressButtonBinding} instance.
     *
     * @param progressButton ButtonProgress view referenced by the layout
     */
    public ProgressButtonBinding(@NonNull final ButtonProgress progressButton) {
        // Stored as given. The @NonNull annotation only informs callers and lint; nothing checks
        // it at runtime.
        this.progressButton = progressButton;
    }

    /** The layout root: the parent of progressButton, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) progressButton.getParent();
    }
}
