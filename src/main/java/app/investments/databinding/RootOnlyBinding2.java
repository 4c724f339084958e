/*
 * Holds a single ConstraintLayout as its whole binding, with getRoot returning the stored field
 * unchanged.
 */
package app.investments.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class RootOnlyBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public RootOnlyBinding2(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
