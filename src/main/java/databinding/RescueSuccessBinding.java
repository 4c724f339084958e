/*
 * Holds the rescue success screen's root ConstraintLayout, one ButtonProgress and four text views.
 * All of them come through the public constructor rather than being looked up here, and getRoot
 * returns the root.
 */
package databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;

/** View binding of fragment_rescue_success, built by RescueSuccessFragment from the views it looked up. */
public final class RescueSuccessBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ButtonProgress buttonComprovante;
    @NonNull public final TextView textDate;
    @NonNull public final TextView textRescueValue;
    @NonNull public final TextView textSuccessTransfer;
    @NonNull public final TextView textViewBackStart;

    /**
     * The four TextView parameters share one type, so their order (textDate, textRescueValue,
     * textSuccessTransfer, textViewBackStart) is all that ties each view to its field.
     */
    public RescueSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonProgress buttonComprovante,
            @NonNull TextView textDate, @NonNull TextView textRescueValue, @NonNull TextView textSuccessTransfer,
            @NonNull TextView textViewBackStart) {
        this.rootView = rootView;
        this.buttonComprovante = buttonComprovante;
        this.textDate = textDate;
        this.textRescueValue = textRescueValue;
        this.textSuccessTransfer = textSuccessTransfer;
        this.textViewBackStart = textViewBackStart;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
