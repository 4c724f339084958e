/*
 * Groups a ConstraintLayout root with two nested view bindings, a toolbar-action one and a
 * root-only one, so callers reach the included layouts through typed fields.
 */
package app.investments.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps the root and two nested bindings.
 */
public final class ErrorLayoutBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both nested bindings are plain view bindings with no rebinding lifecycle, so nothing here
   * refreshes them.
   */
  @NonNull
  public final ToolbarActionBinding errorBinding;

  @NonNull
  public final RootBinding footerBinding;

  public ErrorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarActionBinding errorBinding, @NonNull RootBinding footerBinding) {
    this.rootView = rootView;
    this.errorBinding = errorBinding;
    this.footerBinding = footerBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
