/*
 * Binds a block that shows paid taxes, keeping a RecyclerView and three value TextViews. bind
 * checks eleven child IDs in a fixed order and fails on the first one missing, but keeps only four
 * views; the titles, the payment date value and the selected-debts text are verified and dropped.
 * No root field exists, so getRoot derives the root from the RecyclerView. ButtonPairBinding and
 * PaymentScreenBinding each hold one of these.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.melterel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TaxesPaidBinding implements ViewBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView paymentMethodValue;

  @NonNull
  public final TextView plaqueValue;

  @NonNull
  public final TextView renavanValue;

  /**
   * The order is the recycler, then the payment method, plaque and renavan values; the three
   * TextViews share a type, so a swap would compile.
   */
  public TaxesPaidBinding(@NonNull RecyclerView recyclerView, @NonNull TextView paymentMethodValue,
      @NonNull TextView plaqueValue, @NonNull TextView renavanValue) {
    this.recyclerView = recyclerView;
    this.paymentMethodValue = paymentMethodValue;
    this.plaqueValue = plaqueValue;
    this.renavanValue = renavanValue;
  }

  @NonNull
  public static TaxesPaidBinding bind(@NonNull View rootView) {
    int id;
    // Each step records id before its lookup, so on a break id names the first absent view. For
    // example, if only text_view_plaque_title is missing, the first five lookups pass and the
    // message names that ID.
    missingId: {
      id = R.id.recycler_view_taxes_paid;
      RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The payment date title and value are required but not stored, so removing either from the
      // layout still makes bind throw.
      id = R.id.text_view_payment_date_title;
      TextView textView_payment_date_title = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (textView_payment_date_title == null) {
        break missingId;
      }

      id = R.id.text_view_payment_date_value;
      TextView textView_payment_date_value = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (textView_payment_date_value == null) {
        break missingId;
      }

      id = R.id.text_view_payment_method_title;
      TextView textView_payment_method_title = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (textView_payment_method_title == null) {
        break missingId;
      }

      id = R.id.text_view_payment_method_value;
      TextView paymentMethodValue = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodValue == null) {
        break missingId;
      }

      id = R.id.text_view_plaque_title;
      TextView textView_plaque_title = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (textView_plaque_title == null) {
        break missingId;
      }

      id = R.id.text_view_plaque_value;
      TextView plaqueValue = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (plaqueValue == null) {
        break missingId;
      }

      id = R.id.text_view_renavan_title;
      TextView textView_renavan_title = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (textView_renavan_title == null) {
        break missingId;
      }

      id = R.id.text_view_renavan_value;
      TextView renavanValue = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (renavanValue == null) {
        break missingId;
      }

      // Also required and then dropped, like the other titles.
      id = R.id.text_view_selected_debts;
      TextView textView_selected_debts = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (textView_selected_debts == null) {
        break missingId;
      }

      id = R.id.text_view_vehicle_data_title;
      TextView textView_vehicle_data_title = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (textView_vehicle_data_title == null) {
        break missingId;
      }

      ConstraintLayout constraintLayout_taxes_paid = (ConstraintLayout) rootView;

      return new TaxesPaidBinding(recyclerView, paymentMethodValue, plaqueValue, renavanValue);
    }
    // getResourceName turns the numeric ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


  /**
   * Returns the RecyclerView's parent. This equals the view given to bind only while the
   * RecyclerView is its direct child, because findChildViewById also matches deeper descendants.
   * If the RecyclerView is detached, getParent returns null.
   */
  @Override
  @NonNull
  public View getRoot() {
    return (View) recyclerView.getParent();
  }
}
