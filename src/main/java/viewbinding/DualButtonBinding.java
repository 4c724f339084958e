package viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layouts that only expose two action buttons.
 */
public final class DualButtonBinding implements ViewBinding {
    /** Primary action button. */
    @NonNull
    public final AppCompatButton firstButton;

    /** Secondary action button. */
    @NonNull
    public final AppCompatButton secondButton;

    /**
     * Constructs a new {@link DualButtonBinding} instance.
     *
     * @param firstButton  Primary button view
     * @param secondButton Secondary button view
     */
    public DualButtonBinding(@NonNull final AppCompatButton firstButton, @NonNull final AppCompatButton secondButton) {
        // Both arguments share one type, so only their order at the call site decides which button
        // is first and which is second.
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    /** The layout root: the parent of firstButton, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) firstButton.getParent();
    }
}
