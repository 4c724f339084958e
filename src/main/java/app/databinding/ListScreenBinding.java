/*
 * Holds a list screen's views: an add button, a RecyclerView, a quantity label and a toolbar, plus
 * nested bindings for a loading shimmer, an error block and a header. The constructor only stores
 * the references, and getRoot returns the private root. Each nested binding exposes its own views,
 * so viewError.retryButton is this screen's retry control.
 */
package app.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

import app.ui.binding.ShimmerBinding;

import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonAddVehicle;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ShimmerBinding shimmer;

  @NonNull
  public final DefaultToolbar toolbar;

  @NonNull
  public final TextView txtQuantity;

  @NonNull
  public final ErrorStateBinding viewError;

  /**
   * A reused HeaderBinding; its root is reached through viewNoRegisteredVehicles.getRoot() or its
   * public root field.
   */
  @NonNull
  public final HeaderBinding viewNoRegisteredVehicles;

  public ListScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonAddVehicle, @NonNull RecyclerView recyclerview,
      @NonNull ShimmerBinding shimmer, @NonNull DefaultToolbar toolbar,
      @NonNull TextView txtQuantity, @NonNull ErrorStateBinding viewError,
      @NonNull HeaderBinding viewNoRegisteredVehicles) {
    this.rootView = rootView;
    this.buttonAddVehicle = buttonAddVehicle;
    this.recyclerview = recyclerview;
    this.shimmer = shimmer;
    this.toolbar = toolbar;
    this.txtQuantity = txtQuantity;
    this.viewError = viewError;
    this.viewNoRegisteredVehicles = viewNoRegisteredVehicles;
  }


  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
