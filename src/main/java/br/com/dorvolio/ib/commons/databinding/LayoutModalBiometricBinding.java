/*
 * Wraps the biometric offer layout: an enable button, a close image and a not-now text. inflate
 * creates the tree unattached, attaches it only when asked and a parent exists, and the
 * constructor then looks up the three views by id so callers can attach click listeners to them.
 */
package br.com.dorvolio.ib.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import br.com.dorvolio.ib.commons.R;

/** View binding of layout_modal_biometric: the offer to log in with biometrics: enable, close, not now. */
public final class LayoutModalBiometricBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final Button buttonDialogBiometria;
    @NonNull public final ImageView imageViewCloseDialogBiometria;
    @NonNull public final TextView textViewEnableBiometricNotNow;

    private LayoutModalBiometricBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Lookups run once, at construction, so views added to the tree later are not picked up; a
        // field is null for any id absent from the layout, since none is checked.
        this.buttonDialogBiometria = rootView.findViewById(R.id.button_dialog_biometria);
        this.imageViewCloseDialogBiometria = rootView.findViewById(R.id.image_view_close_dialog_biometria);
        this.textViewEnableBiometricNotNow = rootView.findViewById(R.id.text_view_enable_biometric_not_now);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutModalBiometricBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView below keeps root as the layout's own root view,
        // which getRoot then returns.
        View root = inflater.inflate(R.layout.layout_modal_biometric, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new LayoutModalBiometricBinding(root);
    }
}
