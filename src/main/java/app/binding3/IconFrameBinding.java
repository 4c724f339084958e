/*
 * Pairs an icon image with the frame that contains it. getRoot returns the stored frame, and no
 * view lookup happens here.
 */
package app.binding3;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class IconFrameBinding implements ViewBinding {
  @NonNull
  public final ImageView icon;
  @NonNull
  public final FrameLayout root;

  public IconFrameBinding(@NonNull FrameLayout root, @NonNull ImageView icon) {
    this.icon = icon;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
