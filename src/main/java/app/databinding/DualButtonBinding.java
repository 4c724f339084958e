package app.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import views.LayoutBinding;

public final class DualButtonBinding implements LayoutBinding {
  @NonNull
  public final AppCompatButton positiveButton;

  @NonNull
  public final AppCompatButton negativeButton;

  /**
   * rootView is not kept. Only the positive and negative buttons are reachable through this
   * binding.
   */
  public DualButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton positiveButton, @NonNull AppCompatButton negativeButton) {
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

}
