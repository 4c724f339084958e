package app.investments.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Wraps just a root ConstraintLayout. No child view is exposed.
 */
public final class RootOnlyAltBinding implements k5.a_2 {
  @NonNull
  public final ConstraintLayout root;

  public RootOnlyAltBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }
}
