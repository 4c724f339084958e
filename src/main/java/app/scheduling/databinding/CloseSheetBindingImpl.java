/*
 * Concrete binding for the error sheet layout, built the same way as the success sheet's binding.
 * mapBindings collects six slots, slots 5 and 1 become closeButton and closeImageButton, and the
 * root is tagged with this binding. No variables feed the layout, so the dirty flag is a single
 * pending-rebind bit that executeBindings clears.
 */
package app.scheduling.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.dorvolio.ib.scheduling.R;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class CloseSheetBindingImpl extends CloseSheetBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // The title, progress indicator and subtitle get slots 2, 3 and 4 so mapBindings places them,
    // while the parent's fields keep only slots 1 and 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close_image_button, 1);
    sViewsWithIds.put(R.id.title_text_view, 2);
    sViewsWithIds.put(R.id.loading, 3);
    sViewsWithIds.put(R.id.subtitle_text_view, 4);
    sViewsWithIds.put(R.id.close_button, 5);
  }

  public long mDirtyFlags = -1L;

  public CloseSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private CloseSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (AppCompatButton) bindings[5]
        , (ImageButton) bindings[1]
        );
    CircularProgressIndicator loading = (CircularProgressIndicator) bindings[3];
    TextView subtitleTextView = (TextView) bindings[4];
    TextView titleTextView = (TextView) bindings[2];
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Sets the flag to 0x1 and schedules executeBindings; until that runs, hasPendingBindings
    // returns true.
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
    // There is nothing to push into views, so clearing the flag is the whole bind pass.
    synchronized(this) {
      mDirtyFlags = 0;
    }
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
