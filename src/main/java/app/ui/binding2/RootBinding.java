/*
 * The smallest ViewBinding in this package: it wraps a single ConstraintLayout and returns it from
 * getRoot.
 */
package app.ui.binding2;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class RootBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * RefreshLayoutBinding holds one of these in its content field.
   */
  public RootBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
