/*
 * Gives typed access to the views of the modal error layout: a BMButtonProgress confirm button, an
 * icon, a NestedScrollView container, and title and description texts. Both inflate overloads
 * inflate the layout and hand the root to bind, and bind also accepts a root inflated elsewhere.
 * bind looks up each child by id in a fixed order. It either returns a binding with every field
 * filled or throws a NullPointerException naming the first id it could not find.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evravik.bmcommons.R;
import br.com.evravik.bmcommons.custom.BMButtonProgress;

public final class BmCommonsLayoutModalErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BMButtonProgress buttonConfirm;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final NestedScrollView scroolViewContainer;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private BmCommonsLayoutModalErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull BMButtonProgress buttonConfirm, @NonNull ImageView ivIcon,
      @NonNull NestedScrollView scroolViewContainer, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.ivIcon = ivIcon;
    this.scroolViewContainer = scroolViewContainer;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BmCommonsLayoutModalErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attachment, so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BmCommonsLayoutModalErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added to parent below only when
    // the flag is true.
    View root = inflater.inflate(R.layout.bm_commons_layout_modal_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BmCommonsLayoutModalErrorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup so that the code after the block knows which view was
    // missing. If ivIcon is present but scroolViewContainer is absent, the block breaks on the
    // third check, and the message names scroolViewContainer.
    missingId: {
      id = R.id.buttonConfirm;
      // The cast fails with a ClassCastException if the view under this id is of another type,
      // which is a different failure from the missing-view exception.
      BMButtonProgress buttonConfirm = (BMButtonProgress) ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.scroolViewContainer;
      NestedScrollView scroolViewContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scroolViewContainer == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout; it is not among the looked-up children.
      return new BmCommonsLayoutModalErrorBinding((ConstraintLayout) rootView, buttonConfirm, ivIcon,
          scroolViewContainer, tvDescription, tvTitle);
    }
    // This is reached only after a break. The full resource name of the missing id goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
