/*
 * Keeps the summary screen's toolbar, its four texts and the continue button, found from the root,
 * so the screen's code can fill and wire them without searching again. bind wraps any root in a
 * new instance, and getRoot returns that same root.
 */
package br.com.dorvolio.ib.investments.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.investments.R;
import br.com.evravik.bmcommons.custom.BMButtonProgress;

/** View binding of fragment_invest_summary: the product, the amount to invest and the confirm button. */
public final class FragmentInvestSummaryBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final DefaultToolbar toolbar;
    @NonNull public final TextView textProductName;
    @NonNull public final TextView textAmount;
    @NonNull public final TextView textProfitability;
    @NonNull public final TextView textTerm;
    @NonNull public final BMButtonProgress btnContinue;

    private FragmentInvestSummaryBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // Lookups run in field order from the root. The type inferred for findViewById is checked
        // at assignment, so a view whose class does not match its field fails here with
        // ClassCastException rather than later, when it is used.
        toolbar = rootView.findViewById(R.id.toolbar);
        textProductName = rootView.findViewById(R.id.text_product_name);
        textAmount = rootView.findViewById(R.id.text_amount);
        textProfitability = rootView.findViewById(R.id.text_profitability);
        textTerm = rootView.findViewById(R.id.text_term);
        btnContinue = rootView.findViewById(R.id.btn_continue);
    }

    @NonNull
    public static FragmentInvestSummaryBinding bind(@NonNull View view) {
        return new FragmentInvestSummaryBinding(view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
