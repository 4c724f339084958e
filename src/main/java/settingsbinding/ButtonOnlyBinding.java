/*
 * View binding for a layout holding a single ButtonProgress under a ConstraintLayout root; it only
 * stores references and returns the root.
 */
package settingsbinding;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;

public final class ButtonOnlyBinding implements ViewBinding {
    @NonNull
    public final ButtonProgress buttonProgress;

    @NonNull
    private final ConstraintLayout rootView;

    public ButtonOnlyBinding(@NonNull ConstraintLayout rootView,
          @NonNull ButtonProgress buttonProgress) {
        this.rootView = rootView;
        this.buttonProgress = buttonProgress;
    }


    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Always the root passed to the constructor.
        return rootView;
    }
}
