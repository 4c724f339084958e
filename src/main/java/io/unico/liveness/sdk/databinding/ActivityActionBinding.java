/*
 * Gives typed access to the views of the activity_action layout, whose root must be a
 * RelativeLayout. Instances come only from bind: both inflate overloads inflate the layout,
 * optionally add it to a parent, and then hand the root to bind. bind looks up all sixteen child
 * views by id and builds the binding only when every one is found, so each public field is
 * non-null once an instance exists.
 */
package io.unico.liveness.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;

import com.airbnb.lottie.LottieAnimationView;

import io.unico.liveness.sdk.R;
import io.unico.liveness.sdk.widgets.AutoFitTextureView;
import io.unico.liveness.sdk.widgets.FaceFrameView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityActionBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout; getRoot returns this same object, not a fresh
   * lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView centerHint;

  @NonNull
  public final FaceFrameView frameView;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final LinearLayout llAntiscam;

  @NonNull
  public final TextView logText;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LottieAnimationView lottieAntiscam;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * preview (an AutoFitTextureView) and previewX (a CameraX PreviewView) are both required; bind
   * fails if the layout lacks either one.
   */
  @NonNull
  public final AutoFitTextureView preview;

  @NonNull
  public final PreviewView previewX;

  @NonNull
  public final View statusBar;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvAntiscam;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final Button viewLog;

  /**
   * Private so that bind is the only caller; bind passes only views it has already checked for
   * null.
   */
  private ActivityActionBinding(@NonNull RelativeLayout rootView, @NonNull TextView centerHint,
      @NonNull FaceFrameView frameView, @NonNull ImageButton ibClose,
      @NonNull LinearLayout llAntiscam, @NonNull TextView logText, @NonNull ImageView logo,
      @NonNull LottieAnimationView lottieAntiscam, @NonNull LottieAnimationView lottieView,
      @NonNull AutoFitTextureView preview, @NonNull PreviewView previewX, @NonNull View statusBar,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvAntiscam, @NonNull TextView tvTitle,
      @NonNull TextView versionText, @NonNull Button viewLog) {
    this.rootView = rootView;
    this.centerHint = centerHint;
    this.frameView = frameView;
    this.ibClose = ibClose;
    this.llAntiscam = llAntiscam;
    this.logText = logText;
    this.logo = logo;
    this.lottieAntiscam = lottieAntiscam;
    this.lottieView = lottieView;
    this.preview = preview;
    this.previewX = previewX;
    this.statusBar = statusBar;
    this.toolbar = toolbar;
    this.tvAntiscam = tvAntiscam;
    this.tvTitle = tvTitle;
    this.versionText = versionText;
    this.viewLog = viewLog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's own layout params from XML are
    // not generated, because the inflater has no parent to build them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout root itself; with
    // true it would return parent, and bind would search the wrong view. Attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Labeled block: a null lookup breaks out with id still holding that view's id, and the code
    // after the block turns it into an exception; reaching the return inside means every lookup
    // succeeded.
    missingId: {
      id = R.id.centerHint;
      // findChildViewById searches the views below rootView; if the view found is of another
      // class, the cast throws ClassCastException rather than the NullPointerException below.
      TextView centerHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (centerHint == null) {
        break missingId;
      }

      id = R.id.frame_view;
      FaceFrameView frameView = (FaceFrameView) ViewBindings.findChildViewById(rootView, id);
      if (frameView == null) {
        break missingId;
      }

      id = R.id.ib_close;
      ImageButton ibClose = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ll_antiscam;
      LinearLayout llAntiscam = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAntiscam == null) {
        break missingId;
      }

      id = R.id.logText;
      TextView logText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (logText == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.lottie_antiscam;
      LottieAnimationView lottieAntiscam = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieAntiscam == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.preview;
      AutoFitTextureView preview = (AutoFitTextureView) ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.previewX;
      PreviewView previewX = (PreviewView) ViewBindings.findChildViewById(rootView, id);
      if (previewX == null) {
        break missingId;
      }

      id = R.id.status_bar;
      // Kept as a plain View, so any view type with this id is accepted.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_antiscam;
      TextView tvAntiscam = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAntiscam == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.viewLog;
      Button viewLog = (Button) ViewBindings.findChildViewById(rootView, id);
      if (viewLog == null) {
        break missingId;
      }

      // The root cast means bind also throws ClassCastException if handed a root that is not a
      // RelativeLayout.
      return new ActivityActionBinding((RelativeLayout) rootView, centerHint, frameView, ibClose,
          llAntiscam, logText, logo, lottieAntiscam, lottieView, preview, previewX, statusBar,
          toolbar, tvAntiscam, tvTitle, versionText, viewLog);
    }
    // Resolves the numeric id to its full resource name, such as one ending in id/logo when the
    // logo lookup failed, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
