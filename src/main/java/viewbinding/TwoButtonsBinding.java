package viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layouts that only expose two action buttons.
 */
public final class TwoButtonsBinding implements ViewBinding {

    /** Primary action button. */
    @NonNull
    public final AppCompatButton firstButton;

    /** Secondary action button. */
    @NonNull
    public final AppCompatButton secondButton;

    /**
     * Both buttons share one type, so swapped arguments compile and silently swap which is first.
     */
    public TwoButtonsBinding(
            @NonNull final AppCompatButton firstButton,
            @NonNull final AppCompatButton secondButton
    ) {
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
