/*
 * Keeps the billet payment details screen's views as public final fields, all given at once to the
 * constructor, which only stores them. getRoot hands back the root ConstraintLayout. The fields
 * cover the billet's data, the payer's data, the amount choices with an other-value field, the
 * when-to-pay choices and the pay button.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import com.google.android.material.radiobutton.MaterialRadioButton;

/** View binding of res/layout/fragment_billet_details.xml, built by RenneViaDetailsFragment. */
public final class BilletDetailsData implements ViewBinding {
    /**
     * Private, so the root is reached only through getRoot; its ConstraintLayout type is what
     * getRoot returns.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout of its own, apart from rootView; nothing here checks whether the two are
     * one view.
     */
    @NonNull
    public final ConstraintLayout billetPaymentDetails;

    @NonNull
    public final ButtonProgress buttonBilletPayment;

    @NonNull
    public final EditText edtOtherPaymentValue;

    @NonNull
    public final ImageView imgEye;

    /**
     * The three amount radios (minimum, total, other) and the two date radios (today, scheduled)
     * are plain MaterialRadioButtons here. The binding keeps no group, so any exclusivity comes
     * from the layout or the caller.
     */
    @NonNull
    public final MaterialRadioButton radioMinimumPayment;

    @NonNull
    public final MaterialRadioButton radioOtherPayment;

    @NonNull
    public final MaterialRadioButton radioScheduled;

    @NonNull
    public final MaterialRadioButton radioToday;

    @NonNull
    public final MaterialRadioButton radioTotalPayment;

    /**
     * Most text views come in Name and Value pairs: a label and the view that shows its value. A
     * few value views, such as textBarCodeNameValue and textBeneficiaryNameValue, have no label
     * field of their own.
     */
    @NonNull
    public final TextView textAbatementName;

    @NonNull
    public final TextView textAbatementValue;

    @NonNull
    public final TextView textBarCodeNameValue;

    @NonNull
    public final TextView textBeneficiaryNameValue;

    @NonNull
    public final TextView textCompanyName;

    @NonNull
    public final TextView textCompanyNameValue;

    @NonNull
    public final TextView textCpfCnpjName;

    @NonNull
    public final TextView textCpfCnpjNameValue;

    @NonNull
    public final TextView textDiscountTaxesName;

    @NonNull
    public final TextView textDiscountTaxesValue;

    @NonNull
    public final TextView textDueDateName;

    @NonNull
    public final TextView textDueDateNameValue;

    @NonNull
    public final TextView textMinimumPaymentValue;

    @NonNull
    public final TextView textPayCpfCnpj;

    @NonNull
    public final TextView textPayCpfCnpjValue;

    @NonNull
    public final TextView textPayerData;

    @NonNull
    public final TextView textPayerName;

    @NonNull
    public final TextView textPayerNameValue;

    @NonNull
    public final TextView textScheduledDate;

    @NonNull
    public final TextView textTotalPaymentValue;

    @NonNull
    public final TextView textValueAccount;

    @NonNull
    public final TextView textValueDocumentNameValue;

    /**
     * Showing or hiding this message view is left to the caller.
     */
    @NonNull
    public final TextView textValueInvalid;

    @NonNull
    public final TextView textWhenToPay;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Plain Views, typed no narrower than View.
     */
    @NonNull
    public final View viewDownMinimumPayment;

    @NonNull
    public final View viewDownTotalPayment;

    public BilletDetailsData(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout billetPaymentDetails, @NonNull ButtonProgress buttonBilletPayment, @NonNull EditText edtOtherPaymentValue, @NonNull ImageView imgEye, @NonNull MaterialRadioButton radioMinimumPayment, @NonNull MaterialRadioButton radioOtherPayment, @NonNull MaterialRadioButton radioScheduled, @NonNull MaterialRadioButton radioToday, @NonNull MaterialRadioButton radioTotalPayment, @NonNull TextView textAbatementName, @NonNull TextView textAbatementValue, @NonNull TextView textBarCodeNameValue, @NonNull TextView textBeneficiaryNameValue, @NonNull TextView textCompanyName, @NonNull TextView textCompanyNameValue, @NonNull TextView textCpfCnpjName, @NonNull TextView textCpfCnpjNameValue, @NonNull TextView textDiscountTaxesName, @NonNull TextView textDiscountTaxesValue, @NonNull TextView textDueDateName, @NonNull TextView textDueDateNameValue, @NonNull TextView textMinimumPaymentValue, @NonNull TextView textPayCpfCnpj, @NonNull TextView textPayCpfCnpjValue, @NonNull TextView textPayerData, @NonNull TextView textPayerName, @NonNull TextView textPayerNameValue, @NonNull TextView textScheduledDate, @NonNull TextView textTotalPaymentValue, @NonNull TextView textValueAccount, @NonNull TextView textValueDocumentNameValue, @NonNull TextView textValueInvalid, @NonNull TextView textWhenToPay, @NonNull DefaultToolbar toolbar, @NonNull View viewDownMinimumPayment, @NonNull View viewDownTotalPayment) {
        this.rootView = rootView;
        this.billetPaymentDetails = billetPaymentDetails;
        this.buttonBilletPayment = buttonBilletPayment;
        this.edtOtherPaymentValue = edtOtherPaymentValue;
        this.imgEye = imgEye;
        this.radioMinimumPayment = radioMinimumPayment;
        this.radioOtherPayment = radioOtherPayment;
        this.radioScheduled = radioScheduled;
        this.radioToday = radioToday;
        this.radioTotalPayment = radioTotalPayment;
        this.textAbatementName = textAbatementName;
        this.textAbatementValue = textAbatementValue;
        this.textBarCodeNameValue = textBarCodeNameValue;
        this.textBeneficiaryNameValue = textBeneficiaryNameValue;
        this.textCompanyName = textCompanyName;
        this.textCompanyNameValue = textCompanyNameValue;
        this.textCpfCnpjName = textCpfCnpjName;
        this.textCpfCnpjNameValue = textCpfCnpjNameValue;
        this.textDiscountTaxesName = textDiscountTaxesName;
        this.textDiscountTaxesValue = textDiscountTaxesValue;
        this.textDueDateName = textDueDateName;
        this.textDueDateNameValue = textDueDateNameValue;
        this.textMinimumPaymentValue = textMinimumPaymentValue;
        this.textPayCpfCnpj = textPayCpfCnpj;
        this.textPayCpfCnpjValue = textPayCpfCnpjValue;
        this.textPayerData = textPayerData;
        this.textPayerName = textPayerName;
        this.textPayerNameValue = textPayerNameValue;
        this.textScheduledDate = textScheduledDate;
        this.textTotalPaymentValue = textTotalPaymentValue;
        this.textValueAccount = textValueAccount;
        this.textValueDocumentNameValue = textValueDocumentNameValue;
        this.textValueInvalid = textValueInvalid;
        this.textWhenToPay = textWhenToPay;
        this.toolbar = toolbar;
        this.viewDownMinimumPayment = viewDownMinimumPayment;
        this.viewDownTotalPayment = viewDownTotalPayment;
    }

    /**
     * Narrows ViewBinding's View return to ConstraintLayout, so a caller gets the root's real type
     * without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
