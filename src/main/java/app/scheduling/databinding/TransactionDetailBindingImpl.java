/*
 * Concrete binding for the transaction detail screen, which includes the toolbar layout as a child
 * binding. The constructor has mapBindings fill nineteen slots using sIncludes and sViewsWithIds,
 * passes nine of them to the parent constructor, and registers the toolbar as contained.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also reach the
 * toolbar in addition to handling this binding's own state.
 */
package app.scheduling.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import br.com.dorvolio.ib.scheduling.R;

public final class TransactionDetailBindingImpl extends TransactionDetailBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Sized to the 19 binding slots. Inside the view in slot 0, the include named toolbar becomes
    // slot 1 and is bound with R.layout.toolbar, so slot 1 holds a binding rather than a view.
    sIncludes = new ViewDataBinding.IncludedLayouts(19);
    sIncludes.setIncludes(
        0, new String[] {"toolbar"},
        new int[] {1},
        new int[] {R.layout.toolbar});
    // Ids take slots 2 to 18; with the root at 0 and the include at 1, this accounts for all 19.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.transaction_receipt_text_view, 2);
    sViewsWithIds.put(R.id.transaction_bank_description, 3);
    sViewsWithIds.put(R.id.transaction_card_view_value, 4);
    sViewsWithIds.put(R.id.transaction_type_image_view, 5);
    sViewsWithIds.put(R.id.transaction_description_text_view, 6);
    sViewsWithIds.put(R.id.transaction_value_text_view, 7);
    sViewsWithIds.put(R.id.transaction_date_text_view, 8);
    sViewsWithIds.put(R.id.see_receipt_button, 9);
    sViewsWithIds.put(R.id.see_receipt_button_icon, 10);
    sViewsWithIds.put(R.id.see_receipt_button_title, 11);
    sViewsWithIds.put(R.id.see_receipt_button_subtitle, 12);
    sViewsWithIds.put(R.id.see_receipt_button_icon_next, 13);
    sViewsWithIds.put(R.id.cancel_scheduling_button, 14);
    sViewsWithIds.put(R.id.change_or_cancel_button_icon, 15);
    sViewsWithIds.put(R.id.change_or_cancel_button_title, 16);
    sViewsWithIds.put(R.id.change_or_cancel_button_subtitle, 17);
    sViewsWithIds.put(R.id.change_or_cancel_button_next, 18);
  }

  public long mDirtyFlags = -1L;

  public TransactionDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private TransactionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // bindings[1] is cast to HeaderBinding because mapBindings stores the included layout's
    // binding there.
    super(bindingComponent, root
        , (ConstraintLayout) bindings[14]
        , (ConstraintLayout) bindings[9]
        , (HeaderBinding) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[8]
        , (TextView) bindings[6]
        , (TextView) bindings[2]
        , (ImageView) bindings[5]
        , (TextView) bindings[7]
        );
    ImageView changeOrCancelButtonIcon = (ImageView) bindings[15];
    ImageView changeOrCancelButtonNext = (ImageView) bindings[18];
    TextView changeOrCancelButtonSubtitle = (TextView) bindings[17];
    TextView changeOrCancelButtonTitle = (TextView) bindings[16];
    ImageView seeReceiptButtonIcon = (ImageView) bindings[10];
    ImageView seeReceiptButtonIconNext = (ImageView) bindings[13];
    TextView seeReceiptButtonSubtitle = (TextView) bindings[12];
    TextView seeReceiptButtonTitle = (TextView) bindings[11];
    CardView transactionCardViewValue = (CardView) bindings[4];
    ((ConstraintLayout) bindings[0]).setTag(null);
    // the included toolbar binding is contained in this one
    setContainedBinding(this.toolbar);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // This is this binding's own bit; the toolbar keeps its own flags and is invalidated
        // separately just after.
        mDirtyFlags = 0x2L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Reached only when this binding is clean, so a pending toolbar rebind still counts as
    // pending.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passing the owner down keeps the toolbar's rebinds tied to the same lifecycle as this
    // binding.
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Runs the toolbar's pending bindings as part of this pass; because the toolbar was registered
    // as contained, its rebind requests are routed through this binding.
    executeBindingsOn(toolbar);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
