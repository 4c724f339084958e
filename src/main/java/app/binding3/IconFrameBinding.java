package app.binding3;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import k5.a_2;

/**
 * Holds an icon inside its FrameLayout root.
 */
public final class IconFrameBinding implements a_2 {
  @NonNull
  public final ImageView icon;
  @NonNull
  public final FrameLayout root;

  public IconFrameBinding(@NonNull FrameLayout root, @NonNull ImageView icon) {
    this.icon = icon;
    this.root = root;
  }
}
