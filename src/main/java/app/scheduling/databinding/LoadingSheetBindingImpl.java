/*
 * Concrete binding for the progress sheet. mapBindings fills four slots: the root at 0, the title
 * at 1, the progress indicator at 2 and the subtitle at 3. The constructor reads them into locals
 * and passes none up, since the parent declares no view fields. invalidateAll sets one dirty bit
 * and requests a rebind, and executeBindings clears it, because the layout has no variables.
 */
package app.scheduling.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.scheduling.R;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class LoadingSheetBindingImpl extends LoadingSheetBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_text_view, 1);
    sViewsWithIds.put(R.id.loading, 2);
    sViewsWithIds.put(R.id.subtitle_text_view, 3);
  }

  public long mDirtyFlags = -1L;

  public LoadingSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 4 is the root plus the three mapped ids; a smaller size would put the indexes read below
    // out of range.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private LoadingSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
    CircularProgressIndicator loading = (CircularProgressIndicator) bindings[2];
    TextView subtitleTextView = (TextView) bindings[3];
    TextView titleTextView = (TextView) bindings[1];
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Lets the library recover this binding from the root view.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // With no variables, any id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
