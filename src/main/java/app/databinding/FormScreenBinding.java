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
  public final ButtonProgress submitButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AutoCompleteTextView dropdown;

  @NonNull
  public final ErrorStateBinding errorState;

  /**
   * The empty state uses ShimmerBinding from app.ui.binding, not a binding from this package.
   */
  @NonNull
  public final ShimmerBinding emptyState;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextInputEditText thirdInput;

  @NonNull
  public final DefaultToolbar toolbar;

  /**
   * rootView is not stored; contentLayout is a separate ConstraintLayout field. The three text
   * inputs share one type, so passing them in the wrong order still compiles.
   */
  public FormScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonProgress submitButton,
      @NonNull ConstraintLayout contentLayout, @NonNull AutoCompleteTextView dropdown,
      @NonNull ErrorStateBinding errorState, @NonNull ShimmerBinding emptyState,
      @NonNull TextInputEditText firstInput, @NonNull TextInputEditText secondInput,
      @NonNull TextInputEditText thirdInput, @NonNull DefaultToolbar toolbar) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.contentLayout = contentLayout;
    this.dropdown = dropdown;
    this.errorState = errorState;
    this.emptyState = emptyState;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.toolbar = toolbar;
  }


  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
