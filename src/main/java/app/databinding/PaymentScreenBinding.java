/*
 * Groups a payment screen's action button, status text and toolbar with a nested TaxesPaidBinding
 * under one ConstraintLayout root. The constructor stores the references unchanged, and getRoot
 * returns that root.
 */
package app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import androidx.viewbinding.ViewBinding;

public final class PaymentScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final DefaultToolbar toolbar;

  /**
   * Unlike the stored root here, this binding's own getRoot derives its root from its
   * RecyclerView's parent.
   */
  @NonNull
  public final TaxesPaidBinding taxesPaidState;

  public PaymentScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull TextView statusText,
      @NonNull DefaultToolbar toolbar, @NonNull TaxesPaidBinding taxesPaidState) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.statusText = statusText;
    this.toolbar = toolbar;
    this.taxesPaidState = taxesPaidState;
  }


  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
