package app.ui.binding2;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import layout.LayoutBinding;

/**
 * Holds just the root layout. It serves as RefreshLayoutBinding's content.
 */
public final class RootBinding implements LayoutBinding {
  @NonNull
  public final ConstraintLayout root;

  public RootBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }
}
