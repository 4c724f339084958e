/*
 * Binds the toolbar layout: left and right icons with their separate click views, a title label, a
 * loading progress bar, an extra space view and the root. bind finds each child in a fixed order,
 * keeping the id of the current lookup so a failure can name it. The root is used directly as
 * progressToolbarContainer. The inflate methods only build the tree and delegate to bind.
 */
package br.com.evravik.bmcommons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.evravik.bmcommons.R;

public final class BmCommonsLayoutDefaultToolbarBinding implements ViewBinding {
  /**
   * Same object as progressToolbarContainer, since bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View extraSpace;

  /**
   * Kept as a plain View separate from leftIcon, so the icon and its click view are two distinct
   * views in the tree; the same holds for the right side.
   */
  @NonNull
  public final View leftButtonClick;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ConstraintLayout progressToolbarContainer;

  @NonNull
  public final View rightButtonClick;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final AppCompatTextView titleLabel;

  @NonNull
  public final ContentLoadingProgressBar toolbarProgress;

  /**
   * Reachable only from bind, after every null check has passed.
   */
  private BmCommonsLayoutDefaultToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull View extraSpace, @NonNull View leftButtonClick, @NonNull ImageView leftIcon,
      @NonNull ConstraintLayout progressToolbarContainer, @NonNull View rightButtonClick,
      @NonNull ImageView rightIcon, @NonNull AppCompatTextView titleLabel,
      @NonNull ContentLoadingProgressBar toolbarProgress) {
    this.rootView = rootView;
    this.extraSpace = extraSpace;
    this.leftButtonClick = leftButtonClick;
    this.leftIcon = leftIcon;
    this.progressToolbarContainer = progressToolbarContainer;
    this.rightButtonClick = rightButtonClick;
    this.rightIcon = rightIcon;
    this.titleLabel = titleLabel;
    this.toolbarProgress = toolbarProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BmCommonsLayoutDefaultToolbarBinding bind(@NonNull View rootView) {
    int id;
    // A break anywhere in this block goes straight to the error path below, with id still set to
    // the lookup that failed.
    missingId: {
      id = R.id.extraSpace;
      View extraSpace = ViewBindings.findChildViewById(rootView, id);
      if (extraSpace == null) {
        break missingId;
      }

      id = R.id.leftButtonClick;
      View leftButtonClick = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonClick == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      // Taken from the root with no lookup or null check, so it can never be reported as missing;
      // a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout progressToolbarContainer = (ConstraintLayout) rootView;

      id = R.id.rightButtonClick;
      View rightButtonClick = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonClick == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      // The cast requires an AppCompatTextView; a plain TextView with this id throws
      // ClassCastException instead of breaking out.
      AppCompatTextView titleLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.toolbarProgress;
      // Last check: if only this view is absent, every earlier lookup succeeds and the message
      // names the toolbarProgress id.
      ContentLoadingProgressBar toolbarProgress = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (toolbarProgress == null) {
        break missingId;
      }

      return new BmCommonsLayoutDefaultToolbarBinding((ConstraintLayout) rootView, extraSpace,
          leftButtonClick, leftIcon, progressToolbarContainer, rightButtonClick, rightIcon,
          titleLabel, toolbarProgress);
    }
    // Resolves the numeric id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BmCommonsLayoutDefaultToolbarBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BmCommonsLayoutDefaultToolbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it is done below so that bind always gets the
    // layout root.
    View root = inflater.inflate(R.layout.bm_commons_layout_default_toolbar, parent, false);
    // True with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
