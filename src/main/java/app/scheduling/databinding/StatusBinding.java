/*
 * View binding that only wraps a ConstraintLayout root, returned by getRoot; SheetRootBinding uses
 * it as its header.
 */
package app.scheduling.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class StatusBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public StatusBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
