/*
 * Binds the success screen layout: a background image, an access button, a background image view,
 * a logo image, and title and subtitle texts. The inflate overloads inflate the layout and
 * delegate to bind, which also accepts an existing root. bind looks up six children by id in a
 * fixed order and uses the root as layoutSuccessContainer. It returns a binding only when all six
 * are found. Otherwise it throws with the name of the first missing id.
 */
package br.com.evravik.bmcommons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evravik.bmcommons.R;

public final class BmCommonsLayoutSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatButton buttonAccess;

  @NonNull
  public final AppCompatImageView imageviewBackground;

  @NonNull
  public final AppCompatImageView imageviewLogoBank;

  /**
   * This is not looked up by id; bind assigns the root layout itself.
   */
  @NonNull
  public final ConstraintLayout layoutSuccessContainer;

  @NonNull
  public final TextView textSubtitleSuccess;

  @NonNull
  public final TextView textTitleSuccess;

  private BmCommonsLayoutSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView background, @NonNull AppCompatButton buttonAccess,
      @NonNull AppCompatImageView imageviewBackground,
      @NonNull AppCompatImageView imageviewLogoBank,
      @NonNull ConstraintLayout layoutSuccessContainer, @NonNull TextView textSubtitleSuccess,
      @NonNull TextView textTitleSuccess) {
    this.rootView = rootView;
    this.background = background;
    this.buttonAccess = buttonAccess;
    this.imageviewBackground = imageviewBackground;
    this.imageviewLogoBank = imageviewLogoBank;
    this.layoutSuccessContainer = layoutSuccessContainer;
    this.textSubtitleSuccess = textSubtitleSuccess;
    this.textTitleSuccess = textTitleSuccess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BmCommonsLayoutSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BmCommonsLayoutSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attachment happens in the explicit addView when
    // requested.
    View root = inflater.inflate(R.layout.bm_commons_layout_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BmCommonsLayoutSuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup records its id first, so breaking out leaves id pointing at the missing view. If
    // background and button_access are both missing, the message names background, which is
    // checked first.
    missingId: {
      id = R.id.background;
      AppCompatImageView background = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.button_access;
      AppCompatButton buttonAccess = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonAccess == null) {
        break missingId;
      }

      id = R.id.imageview_background;
      AppCompatImageView imageviewBackground = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageviewBackground == null) {
        break missingId;
      }

      id = R.id.imageview_logo_bank;
      AppCompatImageView imageviewLogoBank = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageviewLogoBank == null) {
        break missingId;
      }

      // The root is the container itself and needs no lookup. A root that is not a
      // ConstraintLayout fails with a ClassCastException.
      ConstraintLayout layoutSuccessContainer = (ConstraintLayout) rootView;

      id = R.id.text_subtitle_success;
      TextView textSubtitleSuccess = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSubtitleSuccess == null) {
        break missingId;
      }

      id = R.id.text_title_success;
      TextView textTitleSuccess = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitleSuccess == null) {
        break missingId;
      }

      // This is reached only when all six lookups found their views.
      return new BmCommonsLayoutSuccessBinding((ConstraintLayout) rootView, background, buttonAccess,
          imageviewBackground, imageviewLogoBank, layoutSuccessContainer, textSubtitleSuccess,
          textTitleSuccess);
    }
    // This runs only after a break, turning id into its full resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
