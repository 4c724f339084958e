/*
 * Groups a ConstraintLayout root with a positive and a negative button for the ViewBinding
 * interface. The constructor stores the three views unchanged, and getRoot hands back the root for
 * attaching to a parent.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class DualButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton positiveButton;

  @NonNull
  public final AppCompatButton negativeButton;

  /**
   * Both buttons share a type, so a swapped call still compiles; argument order alone decides
   * which one is positive.
   */
  public DualButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton positiveButton, @NonNull AppCompatButton negativeButton) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }


  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
