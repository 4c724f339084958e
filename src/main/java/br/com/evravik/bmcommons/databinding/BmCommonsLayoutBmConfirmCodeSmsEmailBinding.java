/*
 * Holds typed references to the views of the confirm-code layout: a root ConstraintLayout, a
 * progress button, six error-state edit fields, a loading bar, title, subtitle and error labels,
 * and the resend-code icon, text and click area. Callers either call inflate, which builds the
 * view tree from the layout resource and passes its root to bind, or call bind on a root inflated
 * elsewhere. bind looks up each child by id in a fixed order and throws at the first one it cannot
 * find. As a result, a returned binding has a non-null value in each public field, and every field
 * is final and set once in the private constructor.
 */
package br.com.evravik.bmcommons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;

import br.com.evravik.bmcommons.R;
import br.com.evravik.bmcommons.custom.BMButtonProgress;
import br.com.evravik.bmcommons.custom.BMEditTextWithErrorState;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BmCommonsLayoutBmConfirmCodeSmsEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BMButtonProgress buttonConfirmCode;

  @NonNull
  public final ImageView imageViewResendCode;

  @NonNull
  public final AppCompatTextView inputErrorLabel;

  @NonNull
  public final ConstraintLayout insideConstraint;

  @NonNull
  public final ContentLoadingProgressBar loadingProgress;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * The six digit fields are looked up by bind in alphabetical order of their ids (Five, Four,
   * One, Six, Three, Two), not numeric order, which decides which one an error names.
   */
  @NonNull
  public final BMEditTextWithErrorState passwordInputFive;

  @NonNull
  public final BMEditTextWithErrorState passwordInputFour;

  @NonNull
  public final BMEditTextWithErrorState passwordInputOne;

  @NonNull
  public final BMEditTextWithErrorState passwordInputSix;

  @NonNull
  public final BMEditTextWithErrorState passwordInputThree;

  @NonNull
  public final BMEditTextWithErrorState passwordInputTwo;

  @NonNull
  public final TextView textViewResendCode;

  @NonNull
  public final TextView textViewSubTitle;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final View viewClickResendCode;

  /**
   * Private, so the only way to get an instance is through bind after all sixteen lookups have
   * succeeded.
   */
  private BmCommonsLayoutBmConfirmCodeSmsEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BMButtonProgress buttonConfirmCode, @NonNull ImageView imageViewResendCode,
      @NonNull AppCompatTextView inputErrorLabel, @NonNull ConstraintLayout insideConstraint,
      @NonNull ContentLoadingProgressBar loadingProgress,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull BMEditTextWithErrorState passwordInputFive,
      @NonNull BMEditTextWithErrorState passwordInputFour,
      @NonNull BMEditTextWithErrorState passwordInputOne,
      @NonNull BMEditTextWithErrorState passwordInputSix,
      @NonNull BMEditTextWithErrorState passwordInputThree,
      @NonNull BMEditTextWithErrorState passwordInputTwo, @NonNull TextView textViewResendCode,
      @NonNull TextView textViewSubTitle, @NonNull TextView textViewTitle,
      @NonNull View viewClickResendCode) {
    this.rootView = rootView;
    this.buttonConfirmCode = buttonConfirmCode;
    this.imageViewResendCode = imageViewResendCode;
    this.inputErrorLabel = inputErrorLabel;
    this.insideConstraint = insideConstraint;
    this.loadingProgress = loadingProgress;
    this.nestedScrollView = nestedScrollView;
    this.passwordInputFive = passwordInputFive;
    this.passwordInputFour = passwordInputFour;
    this.passwordInputOne = passwordInputOne;
    this.passwordInputSix = passwordInputSix;
    this.passwordInputThree = passwordInputThree;
    this.passwordInputTwo = passwordInputTwo;
    this.textViewResendCode = textViewResendCode;
    this.textViewSubTitle = textViewSubTitle;
    this.textViewTitle = textViewTitle;
    this.viewClickResendCode = viewClickResendCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root's layout parameters from
   * a parent are not applied.
   */
  @NonNull
  public static BmCommonsLayoutBmConfirmCodeSmsEmailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BmCommonsLayoutBmConfirmCodeSmsEmailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the call returns the layout's own root, which bind
    // needs, rather than the parent.
    View root = inflater.inflate(R.layout.bm_commons_layout_bm_confirm_code_sms_email, parent, false);
    // Attachment is done by hand instead; passing true with a null parent fails with
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's root ConstraintLayout; the children are searched beneath it, and
   * the cast at the end only runs after every lookup passes.
   */
  @NonNull
  public static BmCommonsLayoutBmConfirmCodeSmsEmailBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups stop at the first failure, so only one missing id is reported even when several
      // views are absent.
      id = R.id.button_confirm_code;
      // The generic result is checked against the declared type on assignment, so a view of
      // another class under this id throws ClassCastException rather than breaking out.
      BMButtonProgress buttonConfirmCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirmCode == null) {
        break missingId;
      }

      id = R.id.image_view_resend_code;
      ImageView imageViewResendCode = ViewBindings.findChildViewById(rootView, id);
      if (imageViewResendCode == null) {
        break missingId;
      }

      id = R.id.inputErrorLabel;
      AppCompatTextView inputErrorLabel = ViewBindings.findChildViewById(rootView, id);
      if (inputErrorLabel == null) {
        break missingId;
      }

      id = R.id.insideConstraint;
      ConstraintLayout insideConstraint = ViewBindings.findChildViewById(rootView, id);
      if (insideConstraint == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ContentLoadingProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Example: if only passwordInputFour and passwordInputSix are missing, the loop breaks at
      // Four and the error names that id.
      id = R.id.passwordInputFive;
      BMEditTextWithErrorState passwordInputFive = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputFive == null) {
        break missingId;
      }

      id = R.id.passwordInputFour;
      BMEditTextWithErrorState passwordInputFour = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputFour == null) {
        break missingId;
      }

      id = R.id.passwordInputOne;
      BMEditTextWithErrorState passwordInputOne = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputOne == null) {
        break missingId;
      }

      id = R.id.passwordInputSix;
      BMEditTextWithErrorState passwordInputSix = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputSix == null) {
        break missingId;
      }

      id = R.id.passwordInputThree;
      BMEditTextWithErrorState passwordInputThree = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputThree == null) {
        break missingId;
      }

      id = R.id.passwordInputTwo;
      BMEditTextWithErrorState passwordInputTwo = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputTwo == null) {
        break missingId;
      }

      id = R.id.text_view_resend_code;
      TextView textViewResendCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewResendCode == null) {
        break missingId;
      }

      id = R.id.text_view_sub_title;
      TextView textViewSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubTitle == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.view_click_resend_code;
      View viewClickResendCode = ViewBindings.findChildViewById(rootView, id);
      if (viewClickResendCode == null) {
        break missingId;
      }

      // Reached only when none of the sixteen lookups returned null; the cast assumes the layout
      // root is a ConstraintLayout.
      return new BmCommonsLayoutBmConfirmCodeSmsEmailBinding((ConstraintLayout) rootView,
          buttonConfirmCode, imageViewResendCode, inputErrorLabel, insideConstraint,
          loadingProgress, nestedScrollView, passwordInputFive, passwordInputFour,
          passwordInputOne, passwordInputSix, passwordInputThree, passwordInputTwo,
          textViewResendCode, textViewSubTitle, textViewTitle, viewClickResendCode);
    }
    // Turns the int id of the first missing view into its resource name, in the package:type/entry
    // form, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name; as an unchecked exception it needs no
    // declaration by callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
