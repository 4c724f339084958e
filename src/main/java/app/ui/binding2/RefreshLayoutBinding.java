/*
 * Nests a ContentBinding (field header) and a RootBinding (field content) under a
 * SwipeRefreshLayout, which getRoot returns.
 */
package app.ui.binding2;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class RefreshLayoutBinding implements ViewBinding {
  @NonNull
  public final ContentBinding header;

  @NonNull
  public final RootBinding content;

  @NonNull
  public final SwipeRefreshLayout refresh;

  public RefreshLayoutBinding(@NonNull ContentBinding header, @NonNull RootBinding content,
      @NonNull SwipeRefreshLayout refresh) {
    this.header = header;
    this.content = content;
    this.refresh = refresh;
  }

  /**
   * The nested bindings' own roots are reached through header.getRoot() and content.getRoot(), not
   * through this method.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return refresh;
  }
}
