/*
 * Holds the debts screen's views as public final fields, found under the root view that bind
 * wraps. The layout_empty view is not kept as a view but as a HeaderBinding built on it. getRoot
 * returns the same view bind was given.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import br.com.dorvolio.ib.melterel.R;

/** The vehicle data and debts list of the debts screen, by the names GalleZaFragment reads. */
public final class LayoutGalleZaBinding implements ViewBinding {
  @NonNull public final View root;
  @NonNull public final HeaderBinding layoutEmpty;
  @NonNull public final TextView textViewPlaqueValue, textViewRenavanValue, textViewNicknameValue, textViewUfValue;
  @NonNull public final TextView textViewTotalDebtsTitle, textViewTotalDebtsValue, textViewChooseTheDebtsYouWantToPayTitle, textViewTotalSelectedValue;
  @NonNull public final Button buttonDeleteVehicle, buttonChoosePaymentMethod;
  @NonNull public final RecyclerView recyclerViewDebts;

  /**
   * Each field comes from MainScreenBinding.find with an id from the melterel module's R, all in
   * one pass when bind runs. root must already hold the inflated layout, since nothing here
   * inflates it.
   */
  private LayoutGalleZaBinding(@NonNull View root) {
    this.root = root;
    layoutEmpty = HeaderBinding.bind(MainScreenBinding.find(root, R.id.layout_empty));
    textViewPlaqueValue = MainScreenBinding.find(root, R.id.text_view_plaque_value);
    textViewRenavanValue = MainScreenBinding.find(root, R.id.text_view_renavan_value);
    textViewNicknameValue = MainScreenBinding.find(root, R.id.text_view_nickname_value);
    textViewUfValue = MainScreenBinding.find(root, R.id.text_view_uf_value);
    buttonDeleteVehicle = MainScreenBinding.find(root, R.id.button_delete_vehicle);
    textViewTotalDebtsTitle = MainScreenBinding.find(root, R.id.text_view_total_debts_title);
    textViewTotalDebtsValue = MainScreenBinding.find(root, R.id.text_view_total_debts_value);
    textViewChooseTheDebtsYouWantToPayTitle = MainScreenBinding.find(root, R.id.text_view_choose_the_debts_you_want_to_pay_title);
    recyclerViewDebts = MainScreenBinding.find(root, R.id.recycler_view_debts);
    textViewTotalSelectedValue = MainScreenBinding.find(root, R.id.text_view_total_selected_value);
    buttonChoosePaymentMethod = MainScreenBinding.find(root, R.id.button_choose_payment_method);
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * The only way to build the binding, as the constructor is private; it adds no lookup beyond the
   * constructor's.
   */
  @NonNull
  public static LayoutGalleZaBinding bind(@NonNull View root) {
    return new LayoutGalleZaBinding(root);
  }
}
