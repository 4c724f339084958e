/*
 * Holds a card-like row: a ConstraintLayout root, a divider view, and a title and value text pair.
 * getRoot returns the public root field.
 */
package app.investments.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProfileCardBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * Parameters map to fields by position. The two TextViews share a type, so passing them in
   * swapped order still compiles.
   */
  public ProfileCardBinding(@NonNull ConstraintLayout root, @NonNull View divider,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    this.root = root;
    this.divider = divider;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
