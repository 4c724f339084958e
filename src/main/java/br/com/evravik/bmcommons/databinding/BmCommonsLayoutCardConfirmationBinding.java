/*
 * Binds the card-confirmation layout to typed fields for a box view, an icon, title and subtitle
 * text, and the layout root itself. Inflation hands the new root to bind, which checks each child
 * in order and throws a named error at the first one missing; the content field needs no lookup
 * because it is the root.
 */
package br.com.evravik.bmcommons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evravik.bmcommons.R;

public final class BmCommonsLayoutCardConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View box;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private BmCommonsLayoutCardConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View box, @NonNull ConstraintLayout content, @NonNull ImageView icon,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.box = box;
    this.content = content;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BmCommonsLayoutCardConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Set before each lookup so the failure path below can name the child that caused the break.
    missingId: {
      id = R.id.box;
      // Kept as a plain View, so any view type with this id is accepted; only its absence breaks
      // out.
      View box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      // No lookup or null check, because content is the same object as rootView and cannot be
      // missing. It fails only with ClassCastException when the root is not a ConstraintLayout.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new BmCommonsLayoutCardConfirmationBinding((ConstraintLayout) rootView, box, content,
          icon, subtitle, title);
    }
    // For example, if icon is found but subtitle is not, id still holds the subtitle id here and
    // the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BmCommonsLayoutCardConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BmCommonsLayoutCardConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so bind always receives the inflated root.
    // attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.bm_commons_layout_card_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
