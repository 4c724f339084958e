/*
 * Groups a SwipeRefreshLayout root with three nested view bindings: an error-retry one, a list
 * panel and a root-only one. The constructor only stores them. getRoot returns the swipe layout,
 * so that is the view a caller attaches.
 */
package app.investments.databinding;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.binding.ErrorRetryViewBinding;

public final class SwipeProfileBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ErrorRetryViewBinding swipeRoot;

  @NonNull
  public final ListPanelBinding profileBinding;

  @NonNull
  public final RootOnlyBinding expiredBinding;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  public SwipeProfileBinding(@NonNull ErrorRetryViewBinding swipeRoot,
      @NonNull ListPanelBinding profileBinding, @NonNull RootOnlyBinding expiredBinding,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.swipeRoot = swipeRoot;
    this.profileBinding = profileBinding;
    this.expiredBinding = expiredBinding;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return swipeRefreshLayout;
  }
}
