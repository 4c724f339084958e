/*
 * Wraps one inflated bottom-sheet layout as typed references: two buttons, two guidelines, two
 * images and three text views, so callers reach them without repeated lookups. Either inflate
 * method builds the view tree from the layout resource and passes its root to bind. bind looks up
 * each required child in a fixed order and calls the private constructor only after all of them
 * are found. A binding therefore exists only when every child was present; the first missing one
 * ends in an exception that names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evravik.bmcommons.R;

public final class BmCommonsLayoutBottomSheetPortabilityBinding implements ViewBinding {
  /**
   * The root given to bind and returned by getRoot; each public field below is a descendant found
   * under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonCancel;

  @NonNull
  public final AppCompatButton buttonConfirm;

  @NonNull
  public final Guideline guideleft;

  @NonNull
  public final Guideline guideright;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewCaution;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textQuestion;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so bind is the only way in, and it passes non-null views only; the fields are final
   * and never change afterwards.
   */
  private BmCommonsLayoutBottomSheetPortabilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonCancel, @NonNull AppCompatButton buttonConfirm,
      @NonNull Guideline guideleft, @NonNull Guideline guideright, @NonNull ImageView imageView,
      @NonNull ImageView imageViewCaution, @NonNull TextView textDescription,
      @NonNull TextView textQuestion, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonConfirm = buttonConfirm;
    this.guideleft = guideleft;
    this.guideright = guideright;
    this.imageView = imageView;
    this.imageViewCaution = imageViewCaution;
    this.textDescription = textDescription;
    this.textQuestion = textQuestion;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BmCommonsLayoutBottomSheetPortabilityBinding bind(@NonNull View rootView) {
    // Updated just before each lookup, so when a check breaks out it still holds the id of the
    // view that was not found.
    int id;
    // Any break skips the constructor and jumps to the error path. For example, if buttonCancel is
    // found but buttonConfirm is not, id still equals the buttonConfirm id there and the message
    // names that view; checks run in this order, so only the first missing view is ever reported.
    missingId: {
      id = R.id.buttonCancel;
      // The cast throws ClassCastException if a view with this id exists but is not an
      // AppCompatButton; a missing view gives null, which the check below handles instead.
      AppCompatButton buttonCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonConfirm;
      AppCompatButton buttonConfirm = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.guideleft;
      Guideline guideleft = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideleft == null) {
        break missingId;
      }

      id = R.id.guideright;
      Guideline guideright = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideright == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_view_caution;
      ImageView imageViewCaution = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewCaution == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textQuestion;
      TextView textQuestion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textQuestion == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // All nine children were found; the root cast throws ClassCastException if the layout root
      // is not a ConstraintLayout.
      return new BmCommonsLayoutBottomSheetPortabilityBinding((ConstraintLayout) rootView,
          buttonCancel, buttonConfirm, guideleft, guideright, imageView, imageViewCaution,
          textDescription, textQuestion, textTitle);
    }
    // Reached only through a break. The numeric id is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BmCommonsLayoutBottomSheetPortabilityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays unattached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BmCommonsLayoutBottomSheetPortabilityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, even when attachToParent is true. A non-null parent
    // still lets it build layout params for the root, and bind receives the inflated root itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.bm_commons_layout_bottom_sheet_portability, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
