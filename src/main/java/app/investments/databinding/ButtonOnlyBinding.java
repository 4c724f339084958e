/*
 * Gives typed access to a ConstraintLayout root and the progress button inside it. The constructor
 * only stores the two views it receives, and getRoot hands back that same root.
 */
package app.investments.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;

/**
 * Keeps the layout root and the progress button.
 */
public final class ButtonOnlyBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonProgress buttonProgress;

  public ButtonOnlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonProgress buttonProgress) {
    this.rootView = rootView;
    this.buttonProgress = buttonProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
