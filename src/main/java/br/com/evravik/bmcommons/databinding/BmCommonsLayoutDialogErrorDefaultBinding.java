/*
 * Holds typed references to the views of the default error dialog layout, so callers reach its
 * bottom button, caution and close icons, two guidelines, and title and body texts without
 * repeated lookups. Both inflate overloads inflate the layout and pass the root to bind, and bind
 * can also be called directly on a root inflated elsewhere. bind resolves each required child by
 * id in a fixed order and builds the binding only when all of them are found. Otherwise it throws
 * with the name of the first missing id. The root is stored as both rootView and
 * layoutRootDialogAlert, so those two fields refer to the same view.
 */
package br.com.evravik.bmcommons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evravik.bmcommons.R;

public final class BmCommonsLayoutDialogErrorDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDialogBottom;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imageViewCaution;

  @NonNull
  public final ImageView imageViewCloseDialogBottom;

  /**
   * This is not looked up by id; bind assigns the root view itself here.
   */
  @NonNull
  public final ConstraintLayout layoutRootDialogAlert;

  @NonNull
  public final TextView textViewAboutDialogBottom;

  @NonNull
  public final TextView textViewTitleDialogBottom;

  private BmCommonsLayoutDialogErrorDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDialogBottom, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull ImageView imageViewCaution,
      @NonNull ImageView imageViewCloseDialogBottom,
      @NonNull ConstraintLayout layoutRootDialogAlert,
      @NonNull TextView textViewAboutDialogBottom, @NonNull TextView textViewTitleDialogBottom) {
    this.rootView = rootView;
    this.buttonDialogBottom = buttonDialogBottom;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.imageViewCaution = imageViewCaution;
    this.imageViewCloseDialogBottom = imageViewCloseDialogBottom;
    this.layoutRootDialogAlert = layoutRootDialogAlert;
    this.textViewAboutDialogBottom = textViewAboutDialogBottom;
    this.textViewTitleDialogBottom = textViewTitleDialogBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BmCommonsLayoutDialogErrorDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached, so the
    // caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BmCommonsLayoutDialogErrorDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while attachment
    // stays false here and is done by the explicit addView below when requested.
    View root = inflater.inflate(R.layout.bm_commons_layout_dialog_error_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout that lacks any required id fails the same way
    // whichever entry point was used.
    return bind(root);
  }

  @NonNull
  public static BmCommonsLayoutDialogErrorDefaultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before every lookup, so a break leaves it naming the view that was not found. If
    // guideline and image_view_caution are both absent, the block stops at guideline, and only
    // guideline appears in the exception.
    missingId: {
      id = R.id.button_dialog_bottom;
      Button buttonDialogBottom = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonDialogBottom == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.image_view_caution;
      ImageView imageViewCaution = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewCaution == null) {
        break missingId;
      }

      id = R.id.image_view_close_dialog_bottom;
      ImageView imageViewCloseDialogBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewCloseDialogBottom == null) {
        break missingId;
      }

      // The root is the dialog's outer layout, so it is cast rather than searched for. A root that
      // is not a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout layoutRootDialogAlert = (ConstraintLayout) rootView;

      id = R.id.text_view_about_dialog_bottom;
      TextView textViewAboutDialogBottom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewAboutDialogBottom == null) {
        break missingId;
      }

      id = R.id.text_view_title_dialog_bottom;
      TextView textViewTitleDialogBottom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleDialogBottom == null) {
        break missingId;
      }

      // This is reached only after every lookup succeeded, so each argument is non-null.
      return new BmCommonsLayoutDialogErrorDefaultBinding((ConstraintLayout) rootView,
          buttonDialogBottom, guideline, guideline2, imageViewCaution, imageViewCloseDialogBottom,
          layoutRootDialogAlert, textViewAboutDialogBottom, textViewTitleDialogBottom);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
