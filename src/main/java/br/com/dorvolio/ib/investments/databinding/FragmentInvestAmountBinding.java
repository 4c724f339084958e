/*
 * Typed handles to the invest-amount screen's views, built by bind over a root the caller has
 * already inflated. The private constructor runs one findViewById per field on that root, so the
 * fields are fixed once bind returns. No view is checked for presence.
 */
package br.com.dorvolio.ib.investments.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.investments.R;

/** View binding of fragment_invest_amount: the product's terms, the amount field and the continue button. */
public final class FragmentInvestAmountBinding implements ViewBinding {
    @NonNull private final View rootView;
    /**
     * DefaultToolbar and ButtonProgress come from the commons module. Each lookup is cast to its
     * field's declared type, so an id bound to a different view class throws ClassCastException
     * inside bind.
     */
    @NonNull public final DefaultToolbar toolbar;
    @NonNull public final TextView textProductName;
    @NonNull public final TextView textMinimumValue;
    @NonNull public final TextView textAvailableAmount;
    @NonNull public final TextView textProfitability;
    @NonNull public final TextView textTerm;
    /**
     * TextInputLayout carries the field's hint and error display, while TextInputEditText holds
     * the typed text; both are kept so each can be reached.
     */
    @NonNull public final TextInputLayout investmentAmountLayout;
    @NonNull public final TextInputEditText investmentAmountText;
    @NonNull public final ButtonProgress btnContinue;

    private FragmentInvestAmountBinding(@NonNull View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        textProductName = rootView.findViewById(R.id.text_product_name);
        textMinimumValue = rootView.findViewById(R.id.text_minimum_value);
        textAvailableAmount = rootView.findViewById(R.id.text_available_amount);
        textProfitability = rootView.findViewById(R.id.text_profitability);
        textTerm = rootView.findViewById(R.id.text_term);
        investmentAmountLayout = rootView.findViewById(R.id.investment_amount_layout);
        investmentAmountText = rootView.findViewById(R.id.investment_amount_text);
        btnContinue = rootView.findViewById(R.id.btn_continue);
    }

    @NonNull
    public static FragmentInvestAmountBinding bind(@NonNull View view) {
        // Each call returns a fresh binding; lookups are not cached between calls.
        return new FragmentInvestAmountBinding(view);
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the very view passed to bind.
        return rootView;
    }
}
