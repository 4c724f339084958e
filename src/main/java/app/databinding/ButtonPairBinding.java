/*
 * Holds the views of a layout with a ConstraintLayout root: two buttons plus a nested
 * TaxesPaidBinding for an included block. The constructor stores each argument as given, and
 * getRoot returns the stored root.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ButtonPairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  /**
   * A nested binding, so its views are reached through it, for example
   * taxesPaidState.recyclerView, rather than as fields of this class.
   */
  @NonNull
  public final TaxesPaidBinding taxesPaidState;

  public ButtonPairBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton firstButton, @NonNull AppCompatButton secondButton,
      @NonNull TaxesPaidBinding taxesPaidState) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.taxesPaidState = taxesPaidState;
  }


  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
