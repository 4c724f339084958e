/*
 * View binding that stores the scheduling details views. The receipt, value and cancel rows each
 * appear as a layout plus its text, alongside a transaction list, seeReceiptButton and toolbar as
 * nested bindings, and a HeaderBinding header. The constructor only assigns fields and finds
 * nothing, so callers look up and pass every view, and getRoot returns rootView. SheetRootBinding
 * holds one of these as its content.
 */
package app.scheduling.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ButtonLayoutBinding;
import app.ui.binding.ErrorViewBinding;
import androidx.viewbinding.ViewBinding;

public final class SchedulingDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout receiptLayout;

  @NonNull
  public final TextView receiptText;

  @NonNull
  public final ConstraintLayout valueLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ButtonLayoutBinding seeReceiptButton;

  @NonNull
  public final ErrorViewBinding toolbar;

  @NonNull
  public final RecyclerView transactionList;

  @NonNull
  public final ConstraintLayout cancelLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final HeaderBinding detailsHeader;

  /**
   * Several parameters share a type (four ConstraintLayouts and three TextViews), so callers must
   * keep this order; a swap compiles but binds the wrong view.
   */
  public SchedulingDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout receiptLayout, @NonNull TextView receiptText,
      @NonNull ConstraintLayout valueLayout, @NonNull TextView valueText,
      @NonNull ButtonLayoutBinding seeReceiptButton, @NonNull ErrorViewBinding toolbar,
      @NonNull RecyclerView transactionList, @NonNull ConstraintLayout cancelLayout,
      @NonNull TextView cancelText, @NonNull HeaderBinding detailsHeader) {
    this.rootView = rootView;
    this.receiptLayout = receiptLayout;
    this.receiptText = receiptText;
    this.valueLayout = valueLayout;
    this.valueText = valueText;
    this.seeReceiptButton = seeReceiptButton;
    this.toolbar = toolbar;
    this.transactionList = transactionList;
    this.cancelLayout = cancelLayout;
    this.cancelText = cancelText;
    this.detailsHeader = detailsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
