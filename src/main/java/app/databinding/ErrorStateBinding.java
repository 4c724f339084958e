/*
 * Binds an error layout whose root is a ConstraintLayout and exposes its retry button. The static
 * bind method looks up four required child views in a fixed order and fails on the first one
 * absent. The image and the two texts are checked but not kept, so only retryButton is reachable
 * afterwards. Other bindings hold one of these as layoutError or viewError.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.melterel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ErrorStateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatButton retryButton;

  public ErrorStateBinding(@NonNull ConstraintLayout root, @NonNull AppCompatButton retryButton) {
    this.root = root;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ErrorStateBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the missing view's ID;
    // reaching the return means all four were found.
    missingId: {
      id = R.id.btn_retry;
      AppCompatButton retryButton = (AppCompatButton)ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.error_image_view;
      ImageView errorImageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (errorImageView == null) {
        break missingId;
      }

      id = R.id.error_subtitle;
      TextView errorSubtitle = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (errorSubtitle == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ErrorStateBinding((ConstraintLayout) rootView, retryButton);
    }
    // getResourceName turns the numeric ID into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
