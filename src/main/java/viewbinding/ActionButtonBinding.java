package viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding para layouts com um único botão de ação.
 */
public final class ActionButtonBinding implements ViewBinding {
    /** Ação única exposta pelo layout. */
    @NonNull
    public final AppCompatButton button;

    public ActionButtonBinding(@NonNull final AppCompatButton button) {
        this.button = button;
    }

    /** The layout root: the parent of button, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        return (View) button.getParent();
    }
}
