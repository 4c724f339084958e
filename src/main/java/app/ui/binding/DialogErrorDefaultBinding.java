/*
 * Inflates the default error dialog layout with no parent and binds its button, two images and two
 * text views. inflate checks each required child ID in order, including two guidelines that must
 * exist though they are not kept. It throws a NullPointerException naming the first ID not found.
 * Otherwise it casts the inflated root to ConstraintLayout and wraps it with the kept views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import br.com.dorvolio.ib.commons.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogErrorDefaultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView cautionImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final TextView titleText;

  public DialogErrorDefaultBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ImageView cautionImage, @NonNull ImageView closeImage,
      @NonNull TextView aboutText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.button = button;
    this.cautionImage = cautionImage;
    this.closeImage = closeImage;
    this.aboutText = aboutText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false the root comes back detached, and LayoutInflater
    // does not apply the root's own layout_ attributes, so attaching it to a container or dialog
    // is left to the caller.
    View root = inflater.inflate(R.layout.layout_dialog_error_default, null, false);
    // Looks up every required child view and reports the first missing ID.
    int id;
    missingId: {
      id = R.id.button_dialog_bottom;
      Button button = (Button) ViewBindings.findChildViewById(root, id);
      if (button == null) {
        break missingId;
      }

      // Both guidelines are required by this check, so removing either from the layout makes
      // inflate throw even though the binding never stores them.
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(root, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(root, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.image_view_caution;
      ImageView cautionImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (cautionImage == null) {
        break missingId;
      }

      id = R.id.image_view_close_dialog_bottom;
      ImageView closeImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.text_view_about_dialog_bottom;
      TextView aboutText = (TextView) ViewBindings.findChildViewById(root, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.text_view_title_dialog_bottom;
      TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all child IDs are found.
      return new DialogErrorDefaultBinding((ConstraintLayout) root, button, cautionImage,
          closeImage, aboutText, titleText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
