/*
 * Keeps the card views that the caller has looked up and passes back rootView from getRoot.
 * Nothing here inflates or finds views.
 */
package app.investments.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** Binding of layout_item_my_investments, one investment's card, built by TorneMexAdapter from the views it looked up. */
public final class ItemTorneMexBinding implements ViewBinding {
    @NonNull private final CardView rootView;
    @NonNull public final CardView cardTorneMex;
    @NonNull public final TextView textViewDate;
    @NonNull public final TextView textViewValue;
    @NonNull public final TextView titleTorneMex;
    @NonNull public final TextView txtLiquidez;

    /**
     * The four TextViews share one type, so their order here must match the fields. A swap
     * compiles and shows the date or value in the wrong place.
     */
    public ItemTorneMexBinding(@NonNull CardView rootView, @NonNull CardView cardTorneMex, @NonNull TextView textViewDate,
            @NonNull TextView textViewValue, @NonNull TextView titleTorneMex, @NonNull TextView txtLiquidez) {
        this.rootView = rootView;
        this.cardTorneMex = cardTorneMex;
        this.textViewDate = textViewDate;
        this.textViewValue = textViewValue;
        this.titleTorneMex = titleTorneMex;
        this.txtLiquidez = txtLiquidez;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
