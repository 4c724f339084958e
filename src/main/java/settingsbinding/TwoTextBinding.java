/*
 * View binding for a title and a subtitle text under a ConstraintLayout root; it stores the
 * references and returns the root.
 */
package settingsbinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TwoTextBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Both texts share a type, so swapping them in the call compiles but binds the wrong views.
     */
    public TwoTextBinding(@NonNull ConstraintLayout rootView,
          @NonNull TextView titleText,
          @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the stored root itself.
        return rootView;
    }

}
