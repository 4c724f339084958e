/*
 * Binds a layout with a title and a description TextView under a ConstraintLayout root. The static
 * bind method finds both children by ID, throws a NullPointerException naming the first one
 * missing, and then wraps the root. ListScreenBinding holds one of these as a nested field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.melterel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  public HeaderBinding(@NonNull ConstraintLayout root, @NonNull TextView descriptionText,
      @NonNull TextView titleText) {
    this.root = root;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id;
    // The description is looked up before the title, so if both are absent the message names the
    // description's ID.
    missingId: {
      id = R.id.txt_description;
      TextView txt_description = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (txt_description == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txt_title = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (txt_title == null) {
        break missingId;
      }

      // Description comes before title in the constructor; both are TextViews, so a swap would
      // compile. rootView must be a ConstraintLayout or the cast throws.
      return new HeaderBinding((ConstraintLayout) rootView, txt_description, txt_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
