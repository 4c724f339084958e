package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.credit_card.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of res/layout/fragment_register_credit_card.xml and its includes, by the names RegisterCreditCardFragment reads. */
public final class FragmentRegisterCreditCardBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final DefaultToolbar toolbar;
    @NonNull public final ConstraintLayout constraintRegisterCreditCard;
    @NonNull public final Button buttonSave;
    @NonNull public final Include layoutLoading;
    @NonNull public final Include layoutError;
    @NonNull public final CardFields layoutAddCreditCard;
    @NonNull public final AddressFields layoutAddAddress;

    private FragmentRegisterCreditCardBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.toolbar = find(rootView, R.id.toolbar);
        this.constraintRegisterCreditCard = find(rootView, R.id.constraintRegisterCreditCard);
        this.buttonSave = find(rootView, R.id.buttonSave);
        this.layoutLoading = new Include(find(rootView, R.id.layoutLoading));
        this.layoutError = new Include(find(rootView, R.id.layoutError));
        this.layoutAddCreditCard = new CardFields(find(rootView, R.id.layoutAddCreditCard));
        this.layoutAddAddress = new AddressFields(find(rootView, R.id.layoutAddAddress));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRegisterCreditCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_register_credit_card, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragmentRegisterCreditCardBinding((ConstraintLayout) root);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return (T) view;
    }

    /** An included layout that is only shown or hidden. */
    public static final class Include {
        @NonNull public final View root;

        Include(@NonNull View root) {
            this.root = root;
        }
    }

    /** The card's fields. */
    public static final class CardFields {
        @NonNull public final TextInputLayout textInputLayoutNumberCreditCard, textInputLayoutValidity, textInputLayoutCVV, textInputLayoutName, textInputLayoutCPF;
        @NonNull public final TextInputEditText textInputNumberCreditCard, textInputValidity, textInputCVV, textInputName, textInputCPF;

        CardFields(@NonNull View root) {
            textInputLayoutNumberCreditCard = find(root, R.id.textInputLayoutNumberCreditCard);
            textInputNumberCreditCard = find(root, R.id.textInputNumberCreditCard);
            textInputLayoutValidity = find(root, R.id.textInputLayoutValidity);
            textInputValidity = find(root, R.id.textInputValidity);
            textInputLayoutCVV = find(root, R.id.textInputLayoutCVV);
            textInputCVV = find(root, R.id.textInputCVV);
            textInputLayoutName = find(root, R.id.textInputLayoutName);
            textInputName = find(root, R.id.textInputName);
            textInputLayoutCPF = find(root, R.id.textInputLayoutCPF);
            textInputCPF = find(root, R.id.textInputCPF);
        }
    }

    /** The billing address's fields. */
    public static final class AddressFields {
        @NonNull public final View fetchAddreddProgress;
        @NonNull public final TextInputLayout textInputLayoutCep, textInputLayoutNumber, textInputLayoutStreet, textInputLayoutNeighborhood, textInputLayoutCity, textInputLayoutState;
        @NonNull public final TextInputEditText textInputCep, textInputNumber, textInputStreet, textInputComplement, textInputNeighborhood, textInputCity, textInputState;

        AddressFields(@NonNull View root) {
            fetchAddreddProgress = find(root, R.id.fetchAddreddProgress);
            textInputLayoutCep = find(root, R.id.textInputLayoutCep);
            textInputCep = find(root, R.id.textInputCep);
            textInputLayoutNumber = find(root, R.id.textInputLayoutNumber);
            textInputNumber = find(root, R.id.textInputNumber);
            textInputLayoutStreet = find(root, R.id.textInputLayoutStreet);
            textInputStreet = find(root, R.id.textInputStreet);
            textInputComplement = find(root, R.id.textInputComplement);
            textInputLayoutNeighborhood = find(root, R.id.textInputLayoutNeighborhood);
            textInputNeighborhood = find(root, R.id.textInputNeighborhood);
            textInputLayoutCity = find(root, R.id.textInputLayoutCity);
            textInputCity = find(root, R.id.textInputCity);
            textInputLayoutState = find(root, R.id.textInputLayoutState);
            textInputState = find(root, R.id.textInputState);
        }
    }
}
