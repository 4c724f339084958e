/*
 * Binds the progress button layout, whose root holds an image button, a progress bar, an icon and
 * a text label. The inflate overloads inflate the layout, optionally attach it, and delegate to
 * bind. bind takes the root itself as buttonLayout and looks up the four children by id in a fixed
 * order. It either returns the complete binding or throws naming the first id not found.
 */
package br.com.evravik.bmcommons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evravik.bmcommons.R;

public final class BmCommonsLayoutProgressButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final AppCompatImageButton buttonProgress;

  @NonNull
  public final ProgressBar progressButton;

  @NonNull
  public final ImageView progressIcon;

  @NonNull
  public final TextView progressText;

  private BmCommonsLayoutProgressButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonLayout, @NonNull AppCompatImageButton buttonProgress,
      @NonNull ProgressBar progressButton, @NonNull ImageView progressIcon,
      @NonNull TextView progressText) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.buttonProgress = buttonProgress;
    this.progressButton = progressButton;
    this.progressIcon = progressIcon;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BmCommonsLayoutProgressButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attachment, so the caller places getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BmCommonsLayoutProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; addView below attaches the root only when the
    // flag is set.
    View root = inflater.inflate(R.layout.bm_commons_layout_progress_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BmCommonsLayoutProgressButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break reports the right view. If progress_icon is absent,
    // the block breaks at the third lookup, and the message names progress_icon.
    missingId: {
      // The root is cast before any lookup, so a root of another type fails here with a
      // ClassCastException before any id is checked.
      ConstraintLayout buttonLayout = (ConstraintLayout) rootView;

      id = R.id.button_progress;
      AppCompatImageButton buttonProgress = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonProgress == null) {
        break missingId;
      }

      id = R.id.progress_button;
      ProgressBar progressButton = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressButton == null) {
        break missingId;
      }

      id = R.id.progress_icon;
      ImageView progressIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (progressIcon == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The root is cast again for rootView, so buttonLayout and rootView refer to one view.
      return new BmCommonsLayoutProgressButtonBinding((ConstraintLayout) rootView, buttonLayout,
          buttonProgress, progressButton, progressIcon, progressText);
    }
    // This is reached only after a break; it converts id to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
