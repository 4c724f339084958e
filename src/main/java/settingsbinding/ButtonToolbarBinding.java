/*
 * View binding for a plain action button and a toolbar under a ConstraintLayout root; it stores
 * the references and returns the root.
 */
package settingsbinding;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

public final class ButtonToolbarBinding implements ViewBinding {
    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final DefaultToolbar toolbar;

    @NonNull
    private final ConstraintLayout rootView;

    public ButtonToolbarBinding(@NonNull ConstraintLayout rootView,
          @NonNull AppCompatButton button,
          @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        // The constructor's button parameter is stored as actionButton.
        this.actionButton = button;
        this.toolbar = toolbar;
    }


    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the root given to the constructor.
        return rootView;
    }
}
