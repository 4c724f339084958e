package app.scheduling.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the list, filter list, scroll area, empty layout and footer views of one layout.
 */
public final class ReceiptListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Two RecyclerViews and three ConstraintLayouts share types, so arguments passed in the wrong
   * order compile but bind the wrong views.
   */
  public ReceiptListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconView, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView listView, @NonNull ConstraintLayout emptyLayout,
      @NonNull RecyclerView filterList, @NonNull AppCompatImageView closeIcon,
      @NonNull ConstraintLayout footerLayout) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.scrollView = scrollView;
    this.listView = listView;
    this.emptyLayout = emptyLayout;
    this.filterList = filterList;
    this.closeIcon = closeIcon;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
