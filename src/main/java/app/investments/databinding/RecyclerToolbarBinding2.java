/*
 * Holds a list and a toolbar under a ConstraintLayout. The root is the second constructor
 * parameter, rootLayout, and getRoot returns it; the list comes first.
 */
package app.investments.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

public final class RecyclerToolbarBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final DefaultToolbar toolbar;

  /**
   * RecyclerView and ConstraintLayout differ in type, so a call with those two arguments
   * misordered fails to compile.
   */
  public RecyclerToolbarBinding2(@NonNull RecyclerView recyclerView, @NonNull ConstraintLayout rootLayout,
      @NonNull DefaultToolbar toolbar) {
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
