/*
 * Keeps the payment-methods screen's views as public final fields so the screen reads them from
 * one object. The constructor only stores what it is given, and getRoot returns the root layout it
 * was handed.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

/**
 * The views of fragment_vehicle_payment_methods that the payment-methods screen keeps; the screen
 * looks them up itself and hands them in.
 */
public final class MiveDorMethodsBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot.
   */
  @NonNull private final ConstraintLayout rootView;
  /**
   * Two separate image views for the balance; the binding does not decide which one shows.
   */
  @NonNull public final ImageView balanceValueHide;
  @NonNull public final ImageView balanceValueVisibility;
  @NonNull public final AppCompatButton buttonGoPayment;
  @NonNull public final ConstraintLayout constraintVehicleDetail;
  /**
   * Plain RadioButtons; nothing here keeps credit and debit exclusive.
   */
  @NonNull public final RadioButton radioCredit;
  @NonNull public final RadioButton radioDebit;
  @NonNull public final RecyclerView recyclerViewDebts;
  @NonNull public final TextView textViewBalanceValue;
  @NonNull public final TextView textViewPlaqueValue;
  @NonNull public final TextView textViewRenavamValue;
  @NonNull public final TextView textViewTitle;
  @NonNull public final TextView textViewTotalValue;
  @NonNull public final DefaultToolbar toolbar;

  public MiveDorMethodsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView balanceValueHide,
      @NonNull ImageView balanceValueVisibility, @NonNull AppCompatButton buttonGoPayment,
      @NonNull ConstraintLayout constraintVehicleDetail, @NonNull RadioButton radioCredit,
      @NonNull RadioButton radioDebit, @NonNull RecyclerView recyclerViewDebts,
      @NonNull TextView textViewBalanceValue, @NonNull TextView textViewPlaqueValue,
      @NonNull TextView textViewRenavamValue, @NonNull TextView textViewTitle,
      @NonNull TextView textViewTotalValue, @NonNull DefaultToolbar toolbar) {
    this.rootView = rootView;
    this.balanceValueHide = balanceValueHide;
    this.balanceValueVisibility = balanceValueVisibility;
    this.buttonGoPayment = buttonGoPayment;
    this.constraintVehicleDetail = constraintVehicleDetail;
    this.radioCredit = radioCredit;
    this.radioDebit = radioDebit;
    this.recyclerViewDebts = recyclerViewDebts;
    this.textViewBalanceValue = textViewBalanceValue;
    this.textViewPlaqueValue = textViewPlaqueValue;
    this.textViewRenavamValue = textViewRenavamValue;
    this.textViewTitle = textViewTitle;
    this.textViewTotalValue = textViewTotalValue;
    this.toolbar = toolbar;
  }

  /**
   * Narrows ViewBinding's View return to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
