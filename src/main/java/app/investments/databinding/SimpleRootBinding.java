package app.investments.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Wraps just a root ConstraintLayout. No child view is exposed.
 */
public final class SimpleRootBinding implements k5.a_2 {
  @NonNull
  public final ConstraintLayout root;

  public SimpleRootBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }
}
