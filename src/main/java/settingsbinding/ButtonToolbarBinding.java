package settingsbinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

/**
 * Holds an action button and toolbar. The button parameter is stored under the name actionButton.
 */
public final class ButtonToolbarBinding implements k5.a_2 {
    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final DefaultToolbar toolbar;

    public ButtonToolbarBinding(@NonNull ConstraintLayout rootView,
          @NonNull AppCompatButton button,
          @NonNull DefaultToolbar toolbar) {
        this.actionButton = button;
        this.toolbar = toolbar;
    }

}
