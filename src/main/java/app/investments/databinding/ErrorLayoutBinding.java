package app.investments.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps two nested bindings. The root view parameter is not stored as a field.
 */
public final class ErrorLayoutBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ToolbarActionBinding errorBinding;

  @NonNull
  public final RootBinding footerBinding;

  public ErrorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarActionBinding errorBinding, @NonNull RootBinding footerBinding) {
    this.errorBinding = errorBinding;
    this.footerBinding = footerBinding;
  }
}
