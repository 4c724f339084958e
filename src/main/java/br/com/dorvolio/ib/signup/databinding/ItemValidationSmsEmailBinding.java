/*
 * Binds a validation row that is already inflated. The class has no inflate method, so bind is the
 * only entry point; FragmentRegisterEmailSmsBinding.bind calls it with the view found under id
 * item_validation_sms_email. Lookups reuse FragmentRegisterEmailSmsBinding.find, so a missing
 * child throws the same NullPointerException with the resource name.
 */
package br.com.dorvolio.ib.signup.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import br.com.dorvolio.ib.signup.R;

/** Binds R.layout.item_validation_sms_email: the channel row of the register e-mail/SMS screen. */
public final class ItemValidationSmsEmailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RadioButton radioButton;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvItemValidation;

    private ItemValidationSmsEmailBinding(@NonNull LinearLayout rootView, @NonNull RadioButton radioButton,
            @NonNull TextView tvTitle, @NonNull TextView tvItemValidation) {
        this.rootView = rootView;
        this.radioButton = radioButton;
        this.tvTitle = tvTitle;
        this.tvItemValidation = tvItemValidation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The view passed in must be a LinearLayout containing radio_button, tv_title and
     * tv_item_validation, which are looked up in that order.
     */
    @NonNull
    public static ItemValidationSmsEmailBinding bind(@NonNull View rootView) {
        return new ItemValidationSmsEmailBinding((LinearLayout) rootView,
                (RadioButton) FragmentRegisterEmailSmsBinding.find(rootView, R.id.radio_button),
                (TextView) FragmentRegisterEmailSmsBinding.find(rootView, R.id.tv_title),
                (TextView) FragmentRegisterEmailSmsBinding.find(rootView, R.id.tv_item_validation));
    }
}
