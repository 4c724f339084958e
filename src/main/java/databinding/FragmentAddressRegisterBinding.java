/*
 * Keeps the address form's views in final fields, each assigned once by the constructor from views
 * that were already looked up. The class itself finds and inflates nothing. Most typed values sit
 * in a TextInputEditText, and each has a matching TextInputLayout field, except the complement.
 */
package databinding;

import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Views of R.layout.fragment_address_register; AddressRegisterFragment looks them up and builds it. */
public final class FragmentAddressRegisterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ButtonProgress buttonContinue;
    /**
     * Callers reach this field by its exact name, spelling included, so a rename must touch each
     * of them.
     */
    @NonNull
    public final ProgressBar fetchAddreddProgress;
    @NonNull
    public final TextInputEditText textInputCep;
    @NonNull
    public final TextInputEditText textInputCity;
    /**
     * The complement has no TextInputLayout field here, so no error can be shown on a wrapper for
     * it through this binding, as is possible for the other fields.
     */
    @NonNull
    public final TextInputEditText textInputComplement;
    @NonNull
    public final TextInputEditText textInputDistrict;
    /**
     * A TextInputLayout can show an error under its field through setError, for example
     * textInputLayoutCep for the CEP input above.
     */
    @NonNull
    public final TextInputLayout textInputLayoutCep;
    @NonNull
    public final TextInputLayout textInputLayoutCity;
    @NonNull
    public final TextInputLayout textInputLayoutDistrict;
    @NonNull
    public final TextInputLayout textInputLayoutNumber;
    @NonNull
    public final TextInputLayout textInputLayoutState;
    @NonNull
    public final TextInputLayout textInputLayoutStreet;
    @NonNull
    public final TextInputEditText textInputNumber;
    @NonNull
    public final TextInputEditText textInputState;
    @NonNull
    public final TextInputEditText textInputStreet;
    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * Sixteen views follow the root, in name order: the button, the progress bar, four edit texts
     * from Cep to District, six layouts from Cep to Street, then the Number, State and Street edit
     * texts, and the toolbar last. Many share a type, so a misordered argument still compiles.
     */
    public FragmentAddressRegisterBinding(@NonNull ConstraintLayout rootView,
            @NonNull ButtonProgress buttonContinue,
            @NonNull ProgressBar fetchAddreddProgress,
            @NonNull TextInputEditText textInputCep,
            @NonNull TextInputEditText textInputCity,
            @NonNull TextInputEditText textInputComplement,
            @NonNull TextInputEditText textInputDistrict,
            @NonNull TextInputLayout textInputLayoutCep,
            @NonNull TextInputLayout textInputLayoutCity,
            @NonNull TextInputLayout textInputLayoutDistrict,
            @NonNull TextInputLayout textInputLayoutNumber,
            @NonNull TextInputLayout textInputLayoutState,
            @NonNull TextInputLayout textInputLayoutStreet,
            @NonNull TextInputEditText textInputNumber,
            @NonNull TextInputEditText textInputState,
            @NonNull TextInputEditText textInputStreet,
            @NonNull DefaultToolbar toolbar) {
        this.rootView = rootView;
        this.buttonContinue = buttonContinue;
        this.fetchAddreddProgress = fetchAddreddProgress;
        this.textInputCep = textInputCep;
        this.textInputCity = textInputCity;
        this.textInputComplement = textInputComplement;
        this.textInputDistrict = textInputDistrict;
        this.textInputLayoutCep = textInputLayoutCep;
        this.textInputLayoutCity = textInputLayoutCity;
        this.textInputLayoutDistrict = textInputLayoutDistrict;
        this.textInputLayoutNumber = textInputLayoutNumber;
        this.textInputLayoutState = textInputLayoutState;
        this.textInputLayoutStreet = textInputLayoutStreet;
        this.textInputNumber = textInputNumber;
        this.textInputState = textInputState;
        this.textInputStreet = textInputStreet;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
