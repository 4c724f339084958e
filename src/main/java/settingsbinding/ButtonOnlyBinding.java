package settingsbinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;

/**
 * Holds only the progress button. The root parameter is accepted but not stored.
 */
public final class ButtonOnlyBinding implements k5.a_2 {
    @NonNull
    public final ButtonProgress buttonProgress;

    public ButtonOnlyBinding(@NonNull ConstraintLayout rootView,
          @NonNull ButtonProgress buttonProgress) {
        this.buttonProgress = buttonProgress;
    }

}
