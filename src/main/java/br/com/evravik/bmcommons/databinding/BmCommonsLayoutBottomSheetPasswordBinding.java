/*
 * Binds the bottom-sheet password layout: a ConstraintLayout root holding a CardView, two
 * Guidelines, a close icon, password and phone TextViews and an AppCompatImageView kept under the
 * id text_view_about_dialog_bottom. inflate builds the view tree from the layout resource and
 * hands the root to bind, and bind can also be used on a root inflated elsewhere. bind checks the
 * seven children in declaration order and throws at the first missing one, so a returned binding
 * has no null fields.
 */
package br.com.evravik.bmcommons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import br.com.evravik.bmcommons.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BmCommonsLayoutBottomSheetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardPassword;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imageViewCloseDialogBottom;

  @NonNull
  public final TextView password;

  @NonNull
  public final TextView textPhone;

  /**
   * Typed as AppCompatImageView, so the view under text_view_about_dialog_bottom in this layout
   * must be one, or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView textViewAboutDialogBottom;

  /**
   * Only bind calls this, after every lookup has found its view.
   */
  private BmCommonsLayoutBottomSheetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardPassword, @NonNull Guideline guideline, @NonNull Guideline guideline2,
      @NonNull ImageView imageViewCloseDialogBottom, @NonNull TextView password,
      @NonNull TextView textPhone, @NonNull AppCompatImageView textViewAboutDialogBottom) {
    this.rootView = rootView;
    this.cardPassword = cardPassword;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.imageViewCloseDialogBottom = imageViewCloseDialogBottom;
    this.password = password;
    this.textPhone = textPhone;
    this.textViewAboutDialogBottom = textViewAboutDialogBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BmCommonsLayoutBottomSheetPasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent can be null only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static BmCommonsLayoutBottomSheetPasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated layout root itself comes back for bind.
    View root = inflater.inflate(R.layout.bm_commons_layout_bottom_sheet_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's root ConstraintLayout; the seven children are searched beneath
   * it.
   */
  @NonNull
  public static BmCommonsLayoutBottomSheetPasswordBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The first lookup to fail ends the block, so if cardPassword and password are both absent,
      // only cardPassword is named.
      id = R.id.cardPassword;
      CardView cardPassword = ViewBindings.findChildViewById(rootView, id);
      if (cardPassword == null) {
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

      id = R.id.password;
      TextView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.text_phone;
      TextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      id = R.id.text_view_about_dialog_bottom;
      AppCompatImageView textViewAboutDialogBottom = ViewBindings.findChildViewById(rootView, id);
      if (textViewAboutDialogBottom == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast fails if the root is not a
      // ConstraintLayout.
      return new BmCommonsLayoutBottomSheetPasswordBinding((ConstraintLayout) rootView, cardPassword,
          guideline, guideline2, imageViewCloseDialogBottom, password, textPhone,
          textViewAboutDialogBottom);
    }
    // Turns the int id of the missing view into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
