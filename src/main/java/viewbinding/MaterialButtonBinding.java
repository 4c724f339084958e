package viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * View binding for layouts that expose a single MaterialButton.
 */
public final class MaterialButtonBinding implements ViewBinding {
    /** Primary action button. */
    @NonNull
    public final MaterialButton button;

    public MaterialButtonBinding(@NonNull final MaterialButton button) {
        this.button = button;
    }

    /** The layout root: the parent of button, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) button.getParent();
    }
}
