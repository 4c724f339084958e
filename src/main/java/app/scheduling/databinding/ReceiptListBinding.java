/*
 * View binding that holds the receipt details sheet's root and seven of its children as public
 * final fields: share and close icons, a scroll view, two recycler views and two inner layouts. It
 * does no lookup itself. DetailsSheetBinding.inflate finds each view under the sheet and passes
 * them in the constructor's order, and getRoot returns the sheet.
 */
package app.scheduling.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ReceiptListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView shareReceiptButton;

  @NonNull
  public final NestedScrollView printReceipt;

  @NonNull
  public final RecyclerView payerRecyclerView;

  @NonNull
  public final ConstraintLayout layoutSchedulingReceiptDetails;

  @NonNull
  public final RecyclerView recipientRecyclerView;

  @NonNull
  public final AppCompatImageView closeReceiptButton;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * The argument order must match DetailsSheetBinding.inflate, because several parameters share a
   * type and a swap would compile without error.
   */
  public ReceiptListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView shareReceiptButton, @NonNull NestedScrollView printReceipt,
      @NonNull RecyclerView payerRecyclerView, @NonNull ConstraintLayout layoutSchedulingReceiptDetails,
      @NonNull RecyclerView recipientRecyclerView, @NonNull AppCompatImageView closeReceiptButton,
      @NonNull ConstraintLayout footerLayout) {
    this.rootView = rootView;
    this.shareReceiptButton = shareReceiptButton;
    this.printReceipt = printReceipt;
    this.payerRecyclerView = payerRecyclerView;
    this.layoutSchedulingReceiptDetails = layoutSchedulingReceiptDetails;
    this.recipientRecyclerView = recipientRecyclerView;
    this.closeReceiptButton = closeReceiptButton;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
