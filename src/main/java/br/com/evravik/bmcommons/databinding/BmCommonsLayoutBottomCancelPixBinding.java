/*
 * Binds the cancel-Pix bottom layout: a ConstraintLayout root with "no" and "yes"
 * AppCompatButtons, two Guidelines, a close icon, title and subtitle texts and a plain close-click
 * View. inflate builds the view tree from the layout resource and hands its root to bind, and bind
 * can also be called on a view inflated elsewhere. bind checks the eight children in declaration
 * order and throws at the first one missing, so a returned instance never holds a null field.
 */
package br.com.evravik.bmcommons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import br.com.evravik.bmcommons.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BmCommonsLayoutBottomCancelPixBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonDialogNo;

  @NonNull
  public final AppCompatButton buttonDialogYes;

  /**
   * Guidelines are looked up and kept like any other child, so removing one from the layout makes
   * bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imageViewCloseDialogBottom;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View viewCloseClick;

  /**
   * Only bind calls this, and only after all eight lookups have succeeded.
   */
  private BmCommonsLayoutBottomCancelPixBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonDialogNo, @NonNull AppCompatButton buttonDialogYes,
      @NonNull Guideline guideline, @NonNull Guideline guideline2,
      @NonNull ImageView imageViewCloseDialogBottom, @NonNull TextView textSubtitle,
      @NonNull TextView textTitle, @NonNull View viewCloseClick) {
    this.rootView = rootView;
    this.buttonDialogNo = buttonDialogNo;
    this.buttonDialogYes = buttonDialogYes;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.imageViewCloseDialogBottom = imageViewCloseDialogBottom;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
    this.viewCloseClick = viewCloseClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BmCommonsLayoutBottomCancelPixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise.
   */
  @NonNull
  public static BmCommonsLayoutBottomCancelPixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.bm_commons_layout_bottom_cancel_pix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's root ConstraintLayout, and its children are searched for each
   * id.
   */
  @NonNull
  public static BmCommonsLayoutBottomCancelPixBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Order matters only for which id the error shows: if both buttons are missing,
      // button_dialog_no is the one reported.
      id = R.id.button_dialog_no;
      AppCompatButton buttonDialogNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonDialogNo == null) {
        break missingId;
      }

      id = R.id.button_dialog_yes;
      AppCompatButton buttonDialogYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonDialogYes == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.image_view_close_dialog_bottom;
      ImageView imageViewCloseDialogBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCloseDialogBottom == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_close_click;
      View viewCloseClick = ViewBindings.findChildViewById(rootView, id);
      if (viewCloseClick == null) {
        break missingId;
      }

      // Reached only when none of the lookups returned null; the cast fails if the layout root is
      // not a ConstraintLayout.
      return new BmCommonsLayoutBottomCancelPixBinding((ConstraintLayout) rootView, buttonDialogNo,
          buttonDialogYes, guideline, guideline2, imageViewCloseDialogBottom, textSubtitle,
          textTitle, viewCloseClick);
    }
    // Converts the int id that caused the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
