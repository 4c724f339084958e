/*
 * Binds a summary block made of two RecyclerViews and several TextViews. bind looks up ten ids one
 * after another under the given root, nesting each step inside the success of the last, and builds
 * the binding only when all are found. Five of those views, plus the root cast to
 * ConstraintLayout, reach the constructor; the rest only have to be present. Any absent id ends in
 * a NullPointerException naming it.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.credit_card.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class TaxesBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView recyclerTaxesPaid;
    @NonNull
    public final RecyclerView recyclerTransactionDetail;
    /**
     * Filled from txtPlaqueValue by bind; renavamValueText and valueText likewise come from
     * txtRenavamValue and txtValue.
     */
    @NonNull
    public final TextView plaqueValueText;
    @NonNull
    public final TextView renavamValueText;
    @NonNull
    public final TextView valueText;

    public TaxesBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerTaxesPaid, @NonNull RecyclerView recyclerTransactionDetail, @NonNull TextView plaqueValueText, @NonNull TextView renavamValueText, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.recyclerTaxesPaid = recyclerTaxesPaid;
        this.recyclerTransactionDetail = recyclerTransactionDetail;
        this.plaqueValueText = plaqueValueText;
        this.renavamValueText = renavamValueText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxesBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so after a null result it still names
        // the missing view when control falls through to the throw.
        int id = R.id.recyclerTaxesPaid;
        RecyclerView recyclerTaxesPaid = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerTaxesPaid != null) {
            // The resource id is recyclerViewTransactionDetail while the field is
            // recyclerTransactionDetail.
            id = R.id.recyclerViewTransactionDetail;
            RecyclerView recyclerTransactionDetail = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerTransactionDetail != null) {
                // Title and label views such as this one are checked for existence but not stored.
                id = R.id.txtPlaqueTitle;
                TextView txtPlaqueTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (txtPlaqueTitle != null) {
                    id = R.id.txtPlaqueValue;
                    TextView txtPlaqueValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (txtPlaqueValue != null) {
                        id = R.id.txtRenavamTitle;
                        TextView txtRenavamTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (txtRenavamTitle != null) {
                            id = R.id.txtRenavamValue;
                            TextView txtRenavamValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (txtRenavamValue != null) {
                                id = R.id.txtSelectedDebts;
                                TextView txtSelectedDebts = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (txtSelectedDebts != null) {
                                    id = R.id.txtValue;
                                    TextView txtValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (txtValue != null) {
                                        id = R.id.txtValueTitle;
                                        TextView txtValueTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (txtValueTitle != null) {
                                            id = R.id.txtVehicleDataTitle;
                                            TextView txtVehicleDataTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (txtVehicleDataTitle != null) {
                                                // rootView must be a ConstraintLayout, otherwise
                                                // this cast throws ClassCastException even though
                                                // every view was found.
                                                return new TaxesBinding((ConstraintLayout) rootView, recyclerTaxesPaid, recyclerTransactionDetail, txtPlaqueValue, txtRenavamValue, txtValue);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. Example: if every id up to txtSelectedDebts
        // resolves but txtValue does not, id still holds R.id.txtValue and the message ends with
        // that view's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
