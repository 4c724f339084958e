/*
 * Binds the default dialog layout to typed fields: a bottom button, two guidelines, caution and
 * close images, title and description texts, and the layout root. Both inflate methods build the
 * tree from the layout resource and return bind's result. bind checks each child in a fixed order
 * and throws at the first missing one, using the id it was looking for. layoutRootDialogAlert is
 * taken from the root rather than looked up.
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

public final class BmCommonsLayoutDialogDefaultBinding implements ViewBinding {
  /**
   * Root given to bind and returned by getRoot; the same object is exposed as
   * layoutRootDialogAlert.
   */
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

  @NonNull
  public final ConstraintLayout layoutRootDialogAlert;

  @NonNull
  public final TextView textViewAboutDialogBottom;

  @NonNull
  public final TextView textViewTitleDialogBottom;

  /**
   * Private, so a binding only comes from bind, with every field already non-null.
   */
  private BmCommonsLayoutDialogDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDialogBottom, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull ImageView imageViewCaution,
      @NonNull ImageView imageViewCloseDialogBottom,
      @NonNull ConstraintLayout layoutRootDialogAlert,
      @NonNull TextView textViewAboutDialogBottom,
      @NonNull TextView textViewTitleDialogBottom) {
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
  public static BmCommonsLayoutDialogDefaultBinding bind(@NonNull View rootView) {
    // Always set before a lookup, so it names the view whose check broke out.
    int id;
    // A break skips the constructor call and continues at the error path after this block.
    missingId: {
      id = R.id.button_dialog_bottom;
      // The lookup and cast come first, so a view with this id but of another type throws
      // ClassCastException rather than breaking out.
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

      // The root stands in for this field with no lookup or null check, so it is never reported
      // missing; a non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout layoutRootDialogAlert = (ConstraintLayout) rootView;

      id = R.id.text_view_about_dialog_bottom;
      TextView textViewAboutDialogBottom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewAboutDialogBottom == null) {
        break missingId;
      }

      // If only this last view is missing, all earlier checks pass and the message names
      // text_view_title_dialog_bottom.
      id = R.id.text_view_title_dialog_bottom;
      TextView textViewTitleDialogBottom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleDialogBottom == null) {
        break missingId;
      }

      // Reached only when all seven looked-up children exist.
      return new BmCommonsLayoutDialogDefaultBinding((ConstraintLayout) rootView,
          buttonDialogBottom, guideline, guideline2, imageViewCaution, imageViewCloseDialogBottom,
          layoutRootDialogAlert, textViewAboutDialogBottom, textViewTitleDialogBottom);
    }
    // For example, if the button is found but guideline is not, id still holds the guideline id
    // here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BmCommonsLayoutDialogDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent, so the root gets no container layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BmCommonsLayoutDialogDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent, when given, only supplies layout params for
    // the root.
    View root = inflater.inflate(R.layout.bm_commons_layout_dialog_default, parent, false);
    // True with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
