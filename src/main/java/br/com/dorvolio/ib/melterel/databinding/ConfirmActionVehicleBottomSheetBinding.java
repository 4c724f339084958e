/*
 * Wraps an already inflated confirmation sheet and looks up six of its views once, so that callers
 * can reach them as fields. The private constructor makes bind the only way to get an instance.
 * The class never inflates anything itself.
 */
package br.com.dorvolio.ib.melterel.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import br.com.dorvolio.ib.melterel.R;

/** View binding of res/layout/confirm_action_vehicle_bottom_sheet.xml: the vehicle's data, the message and two buttons. */
public final class ConfirmActionVehicleBottomSheetBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView textViewPlaqueValue;
    @NonNull public final TextView textViewRenavanValue;
    @NonNull public final TextView textViewUfValue;
    @NonNull public final TextView textViewMessage;
    @NonNull public final Button buttonCancel;
    @NonNull public final Button buttonConfirm;

    private ConfirmActionVehicleBottomSheetBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // findViewById searches the whole tree under rootView and returns null for an id it does
        // not find. The result is stored as is, without a check.
        this.textViewPlaqueValue = rootView.findViewById(R.id.textViewPlaqueValue);
        this.textViewRenavanValue = rootView.findViewById(R.id.textViewRenavanValue);
        this.textViewUfValue = rootView.findViewById(R.id.textViewUfValue);
        this.textViewMessage = rootView.findViewById(R.id.textViewMessage);
        this.buttonCancel = rootView.findViewById(R.id.buttonCancel);
        this.buttonConfirm = rootView.findViewById(R.id.buttonConfirm);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmActionVehicleBottomSheetBinding bind(@NonNull View rootView) {
        return new ConfirmActionVehicleBottomSheetBinding(rootView);
    }
}
