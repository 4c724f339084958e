/*
 * Holds a ConstraintLayout root together with a list and a toolbar. The root is a public field
 * here, and getRoot returns that same object.
 */
package app.investments.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

public final class ListToolbarBinding2 implements androidx.viewbinding.ViewBinding {
  /**
   * Public, so callers may read the root directly as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DefaultToolbar toolbar;

  public ListToolbarBinding2(@NonNull ConstraintLayout root,
      @NonNull RecyclerView recyclerView, @NonNull DefaultToolbar toolbar) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
}
