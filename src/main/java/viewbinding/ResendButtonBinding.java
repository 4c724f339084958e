package viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding para layouts com um único botão.
 */
public final class ResendButtonBinding implements ViewBinding {
    /**
     * Only view kept by this binding, stored as given without a null check.
     */
    @NonNull
    public final AppCompatButton button;

    public ResendButtonBinding(@NonNull final AppCompatButton button) {
        this.button = button;
    }

    /** The layout root: the parent of button, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) button.getParent();
    }
}
