/*
 * Wraps a loading container and its loading image. bind checks that the image exists and otherwise
 * fails at once, putting the missing ID's resource name in the message.
 */
package ui.binding2;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.evravik.bmbankcards.R;

import androidx.viewbinding.ViewBindings;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView loadingImage;

  /** The included container itself, which the screens show and hide. */
  @NonNull
  public final ConstraintLayout containerLoading;

  public LoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView loadingImage) {
    this.rootView = rootView;
    this.loadingImage = loadingImage;
    // containerLoading aliases rootView, so both fields refer to the same ConstraintLayout.
    this.containerLoading = rootView;
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    ConstraintLayout layout = (ConstraintLayout) rootView;
    int id = R.id.loading;
    ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
    if (loadingImage == null) {
      // getResourceName turns the integer ID into its full resource name, so the exception message
      // names the view rather than a bare number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LoadingBinding(layout, loadingImage);
  }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
