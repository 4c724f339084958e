/*
 * Groups a SwipeRefreshLayout root with three nested view bindings: error-retry, investments
 * balance and a root-only footer. Only the constructor writes the final fields, and getRoot
 * returns the SwipeRefreshLayout.
 */
package app.investments.databinding;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.binding.ErrorRetryViewBinding;

public final class SwipeToolbarBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ErrorRetryViewBinding toolbarBinding;

  @NonNull
  public final InvestmentsBalanceBinding contentBinding;

  @NonNull
  public final RootOnlyBinding2 footerBinding;

  /**
   * A pull-to-refresh container; its spinner stays visible until setRefreshing(false) is called.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public SwipeToolbarBinding(@NonNull ErrorRetryViewBinding toolbarBinding,
      @NonNull InvestmentsBalanceBinding contentBinding, @NonNull RootOnlyBinding2 footerBinding,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.toolbarBinding = toolbarBinding;
    this.contentBinding = contentBinding;
    this.footerBinding = footerBinding;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return swipeRefreshLayout;
  }
}
