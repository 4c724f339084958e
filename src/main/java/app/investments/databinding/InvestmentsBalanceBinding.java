/*
 * Looks up the panel's views by id under root once, in the constructor, and keeps them in final
 * fields. Only balance changes after construction.
 */
package app.investments.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.investments.R;

/** The investments home's balance panel: the balance, its eye toggle and the menu; balance is the value the eye event reports. */
public final class InvestmentsBalanceBinding implements ViewBinding {
    @NonNull private final View root;
    @NonNull public final TextView textViewValueInvestiments;
    @NonNull public final View investimentValueHide;
    @NonNull public final ImageView imageEyeValueInvestments;
    @NonNull public final View closeButtonInvestiments;
    @NonNull public final RecyclerView recyclerViewHomeInvestments;
    /**
     * Null until setBalance or a direct write sets it, since the constructor leaves it unset.
     */
    public Double balance;

    /**
     * Root must already contain the panel's ids. No lookup runs later, so a view replaced under
     * root is not picked up.
     */
    public InvestmentsBalanceBinding(@NonNull View root) {
        this.root = root;
        textViewValueInvestiments = root.findViewById(R.id.text_view_value_investiments);
        investimentValueHide = root.findViewById(R.id.investiment_value_hide);
        imageEyeValueInvestments = root.findViewById(R.id.image_eye_value_investments);
        closeButtonInvestiments = root.findViewById(R.id.close_button_investiments);
        recyclerViewHomeInvestments = root.findViewById(R.id.recycler_view_home_investments);
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
