package ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of the cards' included error container; the screens use only its root. */
public final class ErrorContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ErrorContainerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorContainerBinding bind(@NonNull View rootView) {
    return new ErrorContainerBinding(rootView);
  }
}
