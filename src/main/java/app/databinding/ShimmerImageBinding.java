/*
 * Binds a loading layout: bind confirms that a child with ID imgShimmer exists inside the given
 * view, then wraps that view as the root and keeps no other reference.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.melterel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShimmerImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public ShimmerImageBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShimmerImageBinding bind(@NonNull View rootView) {
    // Only one child is required, so the check throws right away with its resource name instead of
    // using a labeled block.
    int id = R.id.imgShimmer;
    AppCompatImageView imgShimmer = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
    if (imgShimmer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The image view is verified but not stored; rootView must be a ConstraintLayout or the cast
    // throws.
    return new ShimmerImageBinding((ConstraintLayout) rootView);
  }

}
