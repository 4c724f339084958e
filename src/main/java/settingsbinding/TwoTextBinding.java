package settingsbinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds a root and two texts. All three are final and assigned only by the constructor.
 */
public final class TwoTextBinding implements k5.a_2 {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    public TwoTextBinding(@NonNull ConstraintLayout rootView,
          @NonNull TextView titleText,
          @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
