/*
 * View binding holding a title text, a subtitle text and a toolbar under a ConstraintLayout root;
 * the constructor stores the references and getRoot returns the root.
 */
package documentbinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

public final class ToolbarTextBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Public here, unlike most bindings in this set, so callers may read the root directly as well
     * as through getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final DefaultToolbar toolbar;

    public ToolbarTextBinding(@NonNull ConstraintLayout rootView,
          @NonNull TextView titleText,
          @NonNull TextView subtitleText,
          @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the stored root itself, never a copy.
        return rootView;
    }

}
