/*
 * Exposes the views of one ConstraintLayout screen: a progress button, a constraint group, an
 * inner layout, a progress bar, a list, a shimmer placeholder and a toolbar. The constructor only
 * stores what it receives, and getRoot returns the private rootView.
 */
package app.investments.databinding;

import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class LoadingProfileBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonProgress buttonProgress;

  /**
   * A ConstraintLayout Group applies a visibility change to all the views it references at once.
   */
  @NonNull
  public final Group group;

  /**
   * A second ConstraintLayout, separate from rootView; getRoot never returns this one.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final DefaultToolbar toolbar;

  public LoadingProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonProgress buttonProgress, @NonNull Group group,
      @NonNull ConstraintLayout rootLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull DefaultToolbar toolbar) {
    this.rootView = rootView;
    this.buttonProgress = buttonProgress;
    this.group = group;
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.shimmerLayout = shimmerLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
