/*
 * Holds the views of one service pack card as passed to the constructor; the class only stores
 * them and returns the CardView as root.
 */
package viewbinding;

import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of item_service_basket: a service pack card with its radio button and benefits. */
public final class ErrorCloseAction implements ViewBinding {
    /**
     * Public, and also returned by getRoot.
     */
    @NonNull public final CardView rootView;
    @NonNull public final ConstraintLayout constraint;
    @NonNull public final RadioButton radioButtonPack;
    @NonNull public final RecyclerView rvProducts;
    @NonNull public final TextView tvNamePack;
    @NonNull public final TextView tvValuePack;

    public ErrorCloseAction(@NonNull CardView rootView, @NonNull ConstraintLayout constraint,
            @NonNull RadioButton radioButtonPack, @NonNull RecyclerView rvProducts, @NonNull TextView tvNamePack,
            @NonNull TextView tvValuePack) {
        this.rootView = rootView;
        this.constraint = constraint;
        this.radioButtonPack = radioButtonPack;
        this.rvProducts = rvProducts;
        this.tvNamePack = tvNamePack;
        this.tvValuePack = tvValuePack;
    }

    /**
     * Narrows the ViewBinding return type to CardView, so callers get the card without casting.
     */
    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }
}
