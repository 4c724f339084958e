/*
 * Wraps a single ConstraintLayout as a view binding; bind builds one from an existing view.
 */
package app.investments.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class RootBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public RootBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RootBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so a null view gets an explicit NullPointerException
    // here. A view that is not a ConstraintLayout fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RootBinding((ConstraintLayout) rootView);
  }
}
