/*
 * Builds the binding only through inflate. That method inflates the layout, attaches the root on
 * request, and the private constructor then finds the five TextViews by id.
 */
package app.investments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.investments.R;

/** View binding of layout_item_invest_details: one product's name, term, rate, minimum and liquidity. */
public final class LayoutItemInvestDetailsBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final TextView investmentTitle;
    @NonNull public final TextView textViewDueTime;
    @NonNull public final TextView textViewProftability;
    @NonNull public final TextView textViewMinimumValue;
    @NonNull public final TextView textViewLiquidValue;

    /**
     * Private, so every instance comes from inflate with a freshly inflated root.
     */
    private LayoutItemInvestDetailsBinding(@NonNull View rootView) {
        this.rootView = rootView;
        investmentTitle = rootView.findViewById(R.id.investment_title);
        textViewDueTime = rootView.findViewById(R.id.text_view_due_time);
        textViewProftability = rootView.findViewById(R.id.text_view_proftability);
        textViewMinimumValue = rootView.findViewById(R.id.text_view_minimum_value);
        textViewLiquidValue = rootView.findViewById(R.id.text_view_liquid_value);
    }

    @NonNull
    public static LayoutItemInvestDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still lets a non-null parent supply layout params. The root
        // is only added below.
        View root = inflater.inflate(R.layout.layout_item_invest_details, parent, false);
        // When attachToParent is true, parent must be non-null for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookups run on the new root before the binding is returned, so the fields point into
        // this inflation only.
        return new LayoutItemInvestDetailsBinding(root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
