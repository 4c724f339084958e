package app.investments.databinding;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Groups a SwipeRefreshLayout with a list binding and a footer binding, each set once.
 */
public final class SwipeListBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final CardListBinding listBinding;

  @NonNull
  public final SimpleRootBinding footerBinding;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public SwipeListBinding(@NonNull CardListBinding listBinding,
      @NonNull SimpleRootBinding footerBinding,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.listBinding = listBinding;
    this.footerBinding = footerBinding;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /** The layout root: the parent of swipeRefreshLayout if it has one, else swipeRefreshLayout itself, as this binding keeps no root field. */
  @NonNull
  @Override
  public android.view.View getRoot() {
    if (swipeRefreshLayout.getParent() instanceof android.view.View) {
      return (android.view.View) swipeRefreshLayout.getParent();
    }
    return swipeRefreshLayout;
  }
}
