/*
 * Concrete binding for a schedule header row that writes the item's date into descriptionText and
 * hides the divider when the count is missing or zero. Each setter stores its value, sets its own
 * dirty bit (0x1 for the item, 0x2 for the count) and schedules a rebind. invalidateAll sets 0x4,
 * which both checks in executeBindings also test, and executeBindings then updates only the views
 * whose inputs changed.
 */
package app.scheduling.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.scheduling2.SchedulingHeaderModel;
import br.com.dorvolio.ib.scheduling.R;

public final class StatementRowBindingImpl extends StatementRowBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.transaction_icon_container, 3);
    sViewsWithIds.put(R.id.statement_icon_border, 4);
    sViewsWithIds.put(R.id.statement_row_icon, 5);
    sViewsWithIds.put(R.id.statement_row_spacer_bottom, 6);
    sViewsWithIds.put(R.id.guideline, 7);
  }

  @NonNull
  public final TextView descriptionText;

  public long mDirtyFlags = -1L;

  public StatementRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private StatementRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (View) bindings[1]
        );
    Guideline guideline = (Guideline) bindings[7];
    View statementIconBorder = (View) bindings[4];
    ImageView statementRowIcon = (ImageView) bindings[5];
    View statementRowSpacerBottom = (View) bindings[6];
    ConstraintLayout transactionIconContainer = (ConstraintLayout) bindings[3];
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.descriptionText = (TextView) bindings[2];
    // Tags that the layout carried for mapBindings are cleared once the views are collected.
    this.descriptionText.setTag(null);
    this.dividerView.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void setItem(@Nullable SchedulingHeaderModel Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // notifyChange tells observers of this binding that its properties changed, and then the
    // rebind is queued.
    notifyChange();
    super.requestRebind();
  }
  @Override
  public final void setCount(@Nullable Integer Count) {
    this.mCount = Count;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyChange();
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing the flags in one locked step means a setter that runs during this pass
      // sets a fresh bit and gets its own later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SchedulingHeaderModel item = mItem;
    String itemDate = null;
    Integer count = mCount;
    boolean countIsZero = false;
    int dividerVisibility = View.VISIBLE;

    // 0x5 is the item bit or the invalidate-all bit; for example, setCount(3) alone leaves 0x2, so
    // this block and the setText call below are skipped.
    if ((dirtyFlags & 0x5L) != 0) {
        if (item != null) {
            itemDate = item.getDate();
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // A null count counts as 0. After construction the flags are 0x4 and mCount is null, so
        // countIsZero is true and the divider starts INVISIBLE; a later setCount(3) makes it
        // VISIBLE.
        countIsZero = (count == null ? 0 : count.intValue()) == 0;
        if((dirtyFlags & 0x6L) != 0) {
            if(countIsZero) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

        // a missing or zero count hides the divider but keeps its space
        dividerVisibility = countIsZero ? View.INVISIBLE : View.VISIBLE;
    }
    if ((dirtyFlags & 0x5L) != 0) {
        // With item null, itemDate stays null, and null is what gets passed to the adapter.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, itemDate);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        this.dividerView.setVisibility(dividerVisibility);
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Item and count have no generic id path here, so callers must use setItem and setCount.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
