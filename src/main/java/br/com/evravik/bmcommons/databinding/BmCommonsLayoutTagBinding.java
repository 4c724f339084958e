/*
 * Binds the tag layout, a ConstraintLayout root holding one text view. The inflate overloads
 * inflate the layout, optionally attach it to a parent, and pass the root to bind. bind uses the
 * root as tagLayout and looks up tagText by id, throwing with that id's resource name if it is
 * absent.
 */
package br.com.evravik.bmcommons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evravik.bmcommons.R;

public final class BmCommonsLayoutTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout tagLayout;

  @NonNull
  public final TextView tagText;

  private BmCommonsLayoutTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tagLayout, @NonNull TextView tagText) {
    this.rootView = rootView;
    this.tagLayout = tagLayout;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BmCommonsLayoutTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BmCommonsLayoutTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is not done by the inflater; addView below adds the root only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.bm_commons_layout_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BmCommonsLayoutTagBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // tagText is the only required lookup, so a break here always means tagText is missing.
    missingId: {
      // The root is cast, not searched for; a non-ConstraintLayout root fails with a
      // ClassCastException.
      ConstraintLayout tagLayout = (ConstraintLayout) rootView;

      id = R.id.tagText;
      TextView tagText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      return new BmCommonsLayoutTagBinding((ConstraintLayout) rootView, tagLayout, tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
