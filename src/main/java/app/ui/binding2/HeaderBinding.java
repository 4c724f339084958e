/*
 * Pairs a LinearLayout with a TextView as a ViewBinding, the LinearLayout being the root that
 * getRoot returns.
 */
package app.ui.binding2;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  public HeaderBinding(@NonNull LinearLayout container, @NonNull TextView label) {
    this.container = container;
    this.label = label;
  }

  /**
   * Returns the narrow LinearLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return container;
  }
}
