/*
 * Binds the call-center info dialog layout to typed fields: two guidelines, a caution image, a
 * close image, two titles and two label texts, and the layout root. Creation always runs through
 * bind, which checks the eight children in a fixed order and throws at the first one absent,
 * naming it. layoutRootDialogAlert is the root itself, so it is never looked up. The inflate
 * methods produce the view tree and pass its root to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evravik.bmcommons.R;

public final class BmCommonsLayoutDialogCallCenterInfoBinding implements ViewBinding {
  /**
   * The root passed to bind; getRoot returns it, and layoutRootDialogAlert refers to the same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final TextView lblTextOuvidoria;

  @NonNull
  public final TextView lblTextSac;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewTitleSac;

  /**
   * Private and called once, from bind, with every view already checked for null.
   */
  private BmCommonsLayoutDialogCallCenterInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull Guideline guideline2,
      @NonNull ImageView imageViewCaution, @NonNull ImageView imageViewCloseDialogBottom,
      @NonNull ConstraintLayout layoutRootDialogAlert, @NonNull TextView lblTextOuvidoria,
      @NonNull TextView lblTextSac, @NonNull TextView textViewTitle,
      @NonNull TextView textViewTitleSac) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.imageViewCaution = imageViewCaution;
    this.imageViewCloseDialogBottom = imageViewCloseDialogBottom;
    this.layoutRootDialogAlert = layoutRootDialogAlert;
    this.lblTextOuvidoria = lblTextOuvidoria;
    this.lblTextSac = lblTextSac;
    this.textViewTitle = textViewTitle;
    this.textViewTitleSac = textViewTitleSac;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BmCommonsLayoutDialogCallCenterInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; it is read only on the failure path.
    int id;
    // Each null check breaks out of this block to the error path, skipping the constructor.
    missingId: {
      id = R.id.guideline;
      // The cast throws ClassCastException if the view with this id is not a Guideline, rather
      // than reaching the null check.
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      // Resource ids here use underscores while the fields use camel case, so image_view_caution
      // fills imageViewCaution.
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

      // No lookup and no null check, so this can never be the view named as missing. A root that
      // is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout layoutRootDialogAlert = (ConstraintLayout) rootView;

      id = R.id.lblTextOuvidoria;
      TextView lblTextOuvidoria = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lblTextOuvidoria == null) {
        break missingId;
      }

      id = R.id.lblTextSac;
      TextView lblTextSac = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lblTextSac == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.text_view_title_sac;
      TextView textViewTitleSac = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleSac == null) {
        break missingId;
      }

      // Only reached when all eight lookups returned views; the root cast repeats the one made for
      // layoutRootDialogAlert.
      return new BmCommonsLayoutDialogCallCenterInfoBinding((ConstraintLayout) rootView, guideline,
          guideline2, imageViewCaution, imageViewCloseDialogBottom, layoutRootDialogAlert,
          lblTextOuvidoria, lblTextSac, textViewTitle, textViewTitleSac);
    }
    // For example, if both guidelines are found but image_view_caution is not, id still holds that
    // id here and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BmCommonsLayoutDialogCallCenterInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the root is left unattached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BmCommonsLayoutDialogCallCenterInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; a non-null parent is used only to build layout
    // params for the root.
    View root = inflater.inflate(R.layout.bm_commons_layout_dialog_call_center_info, parent, false);
    // Needs a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
