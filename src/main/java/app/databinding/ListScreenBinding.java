package app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import app.ui.binding.ShimmerBinding;

import views.LayoutBinding;

public final class ListScreenBinding implements LayoutBinding {
  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final RecyclerView list;

  /**
   * This is the ShimmerBinding type from app.ui.binding, not the ShimmerImageBinding that
   * MainScreenBinding uses.
   */
  @NonNull
  public final ShimmerBinding emptyState;

  @NonNull
  public final DefaultToolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ErrorStateBinding errorState;

  @NonNull
  public final HeaderBinding headerState;

  /**
   * rootView is not stored. Arguments are assigned as given, with no lookup or check that they
   * belong to rootView.
   */
  public ListScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull RecyclerView list,
      @NonNull ShimmerBinding emptyState, @NonNull DefaultToolbar toolbar,
      @NonNull TextView titleText, @NonNull ErrorStateBinding errorState,
      @NonNull HeaderBinding headerState) {
    this.actionButton = actionButton;
    this.list = list;
    this.emptyState = emptyState;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.errorState = errorState;
    this.headerState = headerState;
  }

}
