package app.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import androidx.viewbinding.ViewBinding;

public final class MainScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorStateBinding errorState;

  @NonNull
  public final ShimmerImageBinding shimmerState;

  @NonNull
  public final LayoutGalleZaBinding contentState;

  @NonNull
  public final DefaultToolbar toolbar;

  /**
   * rootView is not stored, so this binding exposes no root. Callers must keep their own reference
   * to the layout.
   */
  public MainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ErrorStateBinding errorState,
      @NonNull ShimmerImageBinding shimmerState,
      @NonNull LayoutGalleZaBinding contentState, @NonNull DefaultToolbar toolbar) {
    this.rootView = rootView;
    this.errorState = errorState;
    this.shimmerState = shimmerState;
    this.contentState = contentState;
    this.toolbar = toolbar;
  }


  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
