/*
 * Wraps the card form's five inputs, each as a TextInputEditText with its TextInputLayout. bind
 * locates all ten views under a given root through ActionBinding.find, which throws on the first
 * missing id, then records that root; ActionBinding.inflate calls bind with the view found under
 * R.id.layoutAddCreditCard. getRoot returns the recorded root or, for an object built through the
 * constructor directly, the top of the hierarchy holding the CPF input.
 */
package app.binding2;

import android.view.View;
import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the root view given to bind; it exposes the form's edit texts and TextInputLayouts. Nothing here
 * ties an input to a particular layout.
 */
public final class FieldsBinding implements ViewBinding {
    @NonNull
    public final TextInputEditText textInputCPF;
    @NonNull
    public final TextInputEditText textInputCVV;
    @NonNull
    public final TextInputLayout textInputLayoutCPF;
    @NonNull
    public final TextInputLayout textInputLayoutCVV;
    @NonNull
    public final TextInputLayout textInputLayoutName;
    @NonNull
    public final TextInputLayout textInputLayoutNumberCreditCard;
    @NonNull
    public final TextInputLayout textInputLayoutValidity;
    @NonNull
    public final TextInputEditText textInputName;
    @NonNull
    public final TextInputEditText textInputNumberCreditCard;
    @NonNull
    public final TextInputEditText textInputValidity;

    /**
     * Not final and outside the constructor: it stays null unless bind sets it, which is exactly
     * what the check in getRoot tests.
     */
    private View rootView;

    public FieldsBinding(@NonNull TextInputEditText textInputCPF, @NonNull TextInputEditText textInputCVV, @NonNull TextInputLayout textInputLayoutCPF, @NonNull TextInputLayout textInputLayoutCVV, @NonNull TextInputLayout textInputLayoutName, @NonNull TextInputLayout textInputLayoutNumberCreditCard, @NonNull TextInputLayout textInputLayoutValidity, @NonNull TextInputEditText textInputName, @NonNull TextInputEditText textInputNumberCreditCard, @NonNull TextInputEditText textInputValidity) {
        this.textInputCPF = textInputCPF;
        this.textInputCVV = textInputCVV;
        this.textInputLayoutCPF = textInputLayoutCPF;
        this.textInputLayoutCVV = textInputLayoutCVV;
        this.textInputLayoutName = textInputLayoutName;
        this.textInputLayoutNumberCreditCard = textInputLayoutNumberCreditCard;
        this.textInputLayoutValidity = textInputLayoutValidity;
        this.textInputName = textInputName;
        this.textInputNumberCreditCard = textInputNumberCreditCard;
        this.textInputValidity = textInputValidity;
    }

  @Override
  @NonNull
  public View getRoot() {
    // getRootView climbs to the topmost ancestor, so for a constructor-built binding the result is
    // usually wider than the form itself, and it is the CPF field alone when that field has no
    // parent.
    return rootView != null ? rootView : textInputCPF.getRootView();
  }

    /** The card fields of the registration screen, by their ids. */
    @NonNull
    public static FieldsBinding bind(@NonNull View root) {
        // Arguments follow the constructor's parameter order, not the field declaration order;
        // lookups stop at the first absent id.
        FieldsBinding binding = new FieldsBinding(ActionBinding.find(root, br.com.dorvolio.ib.credit_card.R.id.textInputCPF), ActionBinding.find(root, br.com.dorvolio.ib.credit_card.R.id.textInputCVV),
                ActionBinding.find(root, br.com.dorvolio.ib.credit_card.R.id.textInputLayoutCPF), ActionBinding.find(root, br.com.dorvolio.ib.credit_card.R.id.textInputLayoutCVV),
                ActionBinding.find(root, br.com.dorvolio.ib.credit_card.R.id.textInputLayoutName), ActionBinding.find(root, br.com.dorvolio.ib.credit_card.R.id.textInputLayoutNumberCreditCard),
                ActionBinding.find(root, br.com.dorvolio.ib.credit_card.R.id.textInputLayoutValidity), ActionBinding.find(root, br.com.dorvolio.ib.credit_card.R.id.textInputName),
                ActionBinding.find(root, br.com.dorvolio.ib.credit_card.R.id.textInputNumberCreditCard), ActionBinding.find(root, br.com.dorvolio.ib.credit_card.R.id.textInputValidity));
        // Set after construction because the constructor has no root parameter.
        binding.rootView = root;
        return binding;
    }
}
