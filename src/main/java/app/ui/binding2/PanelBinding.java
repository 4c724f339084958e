/*
 * Keeps a ConstraintLayout root and a LinearLayout button row as a ViewBinding, with getRoot
 * returning the root.
 */
package app.ui.binding2;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class PanelBinding implements ViewBinding {
  /**
   * Set from the sixth constructor argument, which comes after the four Buttons and the
   * buttonParent layout.
   */
  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final ConstraintLayout root;

  /**
   * The field root gets the first argument.
   */
  public PanelBinding(@NonNull ConstraintLayout root, @NonNull Button buttonPix,
      @NonNull Button buttonMyKeys, @NonNull Button buttonTransfers, @NonNull Button buttonTransferHistory,
      @NonNull ConstraintLayout buttonParent, @NonNull LinearLayout buttonRow, @NonNull TextView label,
      @NonNull ImageView logo, @NonNull TextView welcome) {
    // Only the root and the button row are kept.
    this.root = root;
    this.buttonRow = buttonRow;
  }

  /**
   * Since root and buttonParent are both ConstraintLayout, swapping them at the call site compiles
   * yet changes which layout this returns.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
