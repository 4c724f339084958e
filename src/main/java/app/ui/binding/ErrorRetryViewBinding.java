/*
 * Binds an error view that already exists under a given root, keeping only its retry button. bind
 * requires btn_retry, error_image_view, error_subtitle and error_title in that order, throwing a
 * NullPointerException with the resource name of the first one missing, then casts the root to
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.R;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ErrorRetryViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton retryButton;

  public ErrorRetryViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton retryButton) {
    this.rootView = rootView;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorRetryViewBinding bind(@NonNull View rootView) {
    // Looks up every required child view and reports the first missing ID.
    int id;
    missingId: {
      id = R.id.btn_retry;
      MaterialButton retryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // The image, subtitle and title are only checked for presence; bind fails without them but
      // the binding exposes none of them.
      id = R.id.error_image_view;
      ImageView errorImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (errorImageView == null) {
        break missingId;
      }

      id = R.id.error_subtitle;
      TextView errorSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorSubtitle == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      return new ErrorRetryViewBinding((ConstraintLayout) rootView, retryButton);
    }
    // Reached only by a break above; id holds the last ID assigned, which is the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
