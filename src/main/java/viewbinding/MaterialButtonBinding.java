package viewbinding;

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
}
