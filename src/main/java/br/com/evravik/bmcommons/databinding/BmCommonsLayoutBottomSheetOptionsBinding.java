/*
 * Binds the bottom-sheet options layout: a ConstraintLayout root with a MaterialButton for "no", a
 * BMButtonProgress for "yes", two Guidelines, a close icon, a text view and a plain close-click
 * View. inflate builds the view tree from the layout resource and passes its root to bind; bind
 * can also take a root inflated elsewhere. bind looks up the seven children in declaration order
 * and throws as soon as one is missing, so each field of a returned binding is non-null and final.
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
import androidx.constraintlayout.widget.Guideline;

import br.com.evravik.bmcommons.R;
import br.com.evravik.bmcommons.custom.BMButtonProgress;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BmCommonsLayoutBottomSheetOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two buttons have different classes, so the views under their ids in the layout must be a
   * MaterialButton and a BMButtonProgress respectively.
   */
  @NonNull
  public final MaterialButton buttonDialogNo;

  @NonNull
  public final BMButtonProgress buttonDialogYes;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imageViewCloseDialogBottom;

  @NonNull
  public final TextView textViewAboutDialogBottom;

  @NonNull
  public final View viewCloseClick;

  /**
   * Private so instances come only from bind, once all seven lookups have passed.
   */
  private BmCommonsLayoutBottomSheetOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonDialogNo, @NonNull BMButtonProgress buttonDialogYes,
      @NonNull Guideline guideline, @NonNull Guideline guideline2,
      @NonNull ImageView imageViewCloseDialogBottom, @NonNull TextView textViewAboutDialogBottom,
      @NonNull View viewCloseClick) {
    this.rootView = rootView;
    this.buttonDialogNo = buttonDialogNo;
    this.buttonDialogYes = buttonDialogYes;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.imageViewCloseDialogBottom = imageViewCloseDialogBottom;
    this.textViewAboutDialogBottom = textViewAboutDialogBottom;
    this.viewCloseClick = viewCloseClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BmCommonsLayoutBottomSheetOptionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false; with true, addView on null throws.
   */
  @NonNull
  public static BmCommonsLayoutBottomSheetOptionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root, which is what bind is given.
    View root = inflater.inflate(R.layout.bm_commons_layout_bottom_sheet_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the layout's root ConstraintLayout; children are found beneath it by id.
   */
  @NonNull
  public static BmCommonsLayoutBottomSheetOptionsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.button_dialog_no;
      MaterialButton buttonDialogNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonDialogNo == null) {
        break missingId;
      }

      id = R.id.button_dialog_yes;
      // Assigning to BMButtonProgress checks the found view's class, so a plain button under this
      // id throws ClassCastException instead of reporting a missing view.
      BMButtonProgress buttonDialogYes = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.text_view_about_dialog_bottom;
      TextView textViewAboutDialogBottom = ViewBindings.findChildViewById(rootView, id);
      if (textViewAboutDialogBottom == null) {
        break missingId;
      }

      id = R.id.view_close_click;
      View viewCloseClick = ViewBindings.findChildViewById(rootView, id);
      if (viewCloseClick == null) {
        break missingId;
      }

      // Reached only when no lookup returned null; the cast assumes the root is a
      // ConstraintLayout.
      return new BmCommonsLayoutBottomSheetOptionsBinding((ConstraintLayout) rootView,
          buttonDialogNo, buttonDialogYes, guideline, guideline2, imageViewCloseDialogBottom,
          textViewAboutDialogBottom, viewCloseClick);
    }
    // The int id left from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
