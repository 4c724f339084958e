/*
 * Binds the two-button modal dialog layout to typed fields: first and second buttons, three
 * guidelines, a caution icon, and title and body texts. The inflate overloads inflate the layout,
 * attach it only on request, and delegate to bind. bind checks each required child by id in a
 * fixed order and returns a binding only when every one is found. Otherwise it throws with the
 * resource name of the first missing id. The root view fills both rootView and
 * layoutRootDialogAlert.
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

public final class BmCommonsLayoutModalTwoButtonsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonFirst;

  @NonNull
  public final Button buttonSecond;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline18;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imageViewCaution;

  /**
   * This is not found by id; bind assigns the root layout itself.
   */
  @NonNull
  public final ConstraintLayout layoutRootDialogAlert;

  @NonNull
  public final TextView textViewAboutDialogBottom;

  @NonNull
  public final TextView textViewTitleDialogBottom;

  private BmCommonsLayoutModalTwoButtonsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonFirst, @NonNull Button buttonSecond, @NonNull Guideline guideline,
      @NonNull Guideline guideline18, @NonNull Guideline guideline2,
      @NonNull ImageView imageViewCaution, @NonNull ConstraintLayout layoutRootDialogAlert,
      @NonNull TextView textViewAboutDialogBottom, @NonNull TextView textViewTitleDialogBottom) {
    this.rootView = rootView;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.guideline = guideline;
    this.guideline18 = guideline18;
    this.guideline2 = guideline2;
    this.imageViewCaution = imageViewCaution;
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
  public static BmCommonsLayoutModalTwoButtonsDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the inflated root has no container until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BmCommonsLayoutModalTwoButtonsDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attachment is left to the addView call so that it
    // happens once, after inflation, and only when asked for.
    View root = inflater.inflate(R.layout.bm_commons_layout_modal_two_buttons_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any layout missing a required id surfaces here as the exception thrown by bind.
    return bind(root);
  }

  @NonNull
  public static BmCommonsLayoutModalTwoButtonsDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order of the checks decides which id is reported. With button_second and guideline18
    // both absent, the block breaks at button_second, because it is checked second and guideline18
    // fourth.
    missingId: {
      id = R.id.button_first;
      Button buttonFirst = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = R.id.button_second;
      Button buttonSecond = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // guideline18, guideline and guideline2 are separate required views, and each one missing
      // stops the bind on its own.
      id = R.id.guideline18;
      Guideline guideline18 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline18 == null) {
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

      // The outer layout is the root itself, so it is cast instead of searched. A root of another
      // type fails with a ClassCastException rather than the missing-view exception.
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

      // This is only reached when all eight lookups returned views, so the constructor receives no
      // nulls.
      return new BmCommonsLayoutModalTwoButtonsDialogBinding((ConstraintLayout) rootView,
          buttonFirst, buttonSecond, guideline, guideline18, guideline2, imageViewCaution,
          layoutRootDialogAlert, textViewAboutDialogBottom, textViewTitleDialogBottom);
    }
    // This runs only after a break. id still holds the failed lookup, and getResourceName yields
    // its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
