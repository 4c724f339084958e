/*
 * Holds the views of a form screen: a ButtonProgress save button, an AutoCompleteTextView state
 * picker, three text inputs and a toolbar, plus nested bindings for an error block and a loading
 * shimmer. The constructor stores every argument as given and performs no lookup, so the code that
 * builds it decides which view fills each field. getRoot returns the outer ConstraintLayout.
 */
package app.databinding;

import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.google.android.material.textfield.TextInputEditText;

import app.ui.binding.ShimmerBinding;

import androidx.viewbinding.ViewBinding;

public final class FormScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonProgress buttonSaveVehicle;

  /**
   * A second ConstraintLayout besides the root; both have the same type, so the constructor cannot
   * detect them being swapped.
   */
  @NonNull
  public final ConstraintLayout constraintRegisterVehicle;

  @NonNull
  public final AutoCompleteTextView edtState;

  /**
   * Nested bindings whose own views are reached through them, for example layoutError.retryButton.
   */
  @NonNull
  public final ErrorStateBinding layoutError;

  @NonNull
  public final ShimmerBinding shimmer;

  @NonNull
  public final TextInputEditText textInputNickname;

  @NonNull
  public final TextInputEditText textInputPlaque;

  @NonNull
  public final TextInputEditText textInputRenavam;

  @NonNull
  public final DefaultToolbar toolbar;

  /**
   * rootView is not stored; constraintRegisterVehicle is a separate ConstraintLayout field. The three text
   * inputs share one type, so passing them in the wrong order still compiles.
   */
  public FormScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonProgress buttonSaveVehicle,
      @NonNull ConstraintLayout constraintRegisterVehicle, @NonNull AutoCompleteTextView edtState,
      @NonNull ErrorStateBinding layoutError, @NonNull ShimmerBinding shimmer,
      @NonNull TextInputEditText textInputNickname, @NonNull TextInputEditText textInputPlaque,
      @NonNull TextInputEditText textInputRenavam, @NonNull DefaultToolbar toolbar) {
    this.rootView = rootView;
    this.buttonSaveVehicle = buttonSaveVehicle;
    this.constraintRegisterVehicle = constraintRegisterVehicle;
    this.edtState = edtState;
    this.layoutError = layoutError;
    this.shimmer = shimmer;
    this.textInputNickname = textInputNickname;
    this.textInputPlaque = textInputPlaque;
    this.textInputRenavam = textInputRenavam;
    this.toolbar = toolbar;
  }


  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
