/*
 * Gathers four nested view bindings of one screen and exposes them as fields with no lifecycle of
 * their own; the constructor only stores them.
 */
package app.investments.databinding;

import androidx.annotation.NonNull;

import app.ui.binding.ErrorRetryViewBinding;

public final class ListSwipeBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ContainerBinding toolbarBinding;

  @NonNull
  public final ErrorRetryViewBinding swipeRefreshLayout;

  @NonNull
  public final ListToolbarBinding2 listBinding;

  @NonNull
  public final RootOnlyAltBinding footerBinding;

  public ListSwipeBinding(@NonNull ContainerBinding toolbarBinding,
      @NonNull ErrorRetryViewBinding swipeRefreshLayout,
      @NonNull ListToolbarBinding2 listBinding, @NonNull RootOnlyAltBinding footerBinding) {
    this.toolbarBinding = toolbarBinding;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.listBinding = listBinding;
    this.footerBinding = footerBinding;
  }

  /** The layout root: the parent of the toolbar's root, as this binding keeps no root field. */
  @NonNull
  @Override
  public android.view.View getRoot() {
    // Relies on the toolbar root being attached to a parent; before that, getParent returns null
    // and so does this method.
    return (android.view.View) toolbarBinding.getRoot().getParent();
  }
}
