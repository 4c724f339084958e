/*
 * Holds one debt row's views as public final fields: a checkbox and the description, reference and
 * value texts. The constructor only stores the views it is handed, and getRoot returns root.
 */
package app.databinding;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/vehicle_debit_item.xml: one selectable vehicle debt. */
public final class VehicleDebitItemBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;
  @NonNull public final CheckBox checkbox;
  @NonNull public final TextView textViewDebitDescription;
  @NonNull public final TextView textViewDebitReference;
  @NonNull public final TextView textViewDebitValue;
  /**
   * A ConstraintLayout kept apart from root; the constructor does not check whether the two are
   * the same view.
   */
  @NonNull public final ConstraintLayout vehicleDebtContainer;

  public VehicleDebitItemBinding(@NonNull ConstraintLayout root, @NonNull CheckBox checkbox, @NonNull TextView textViewDebitDescription,
      @NonNull TextView textViewDebitReference, @NonNull TextView textViewDebitValue, @NonNull ConstraintLayout vehicleDebtContainer) {
    this.root = root;
    this.checkbox = checkbox;
    this.textViewDebitDescription = textViewDebitDescription;
    this.textViewDebitReference = textViewDebitReference;
    this.textViewDebitValue = textViewDebitValue;
    this.vehicleDebtContainer = vehicleDebtContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
