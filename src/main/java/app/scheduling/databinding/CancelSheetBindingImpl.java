/*
 * Concrete binding for the cancel-scheduling sheet. The public constructor has mapBindings walk
 * the view tree once and fill a seven-slot array, with the root in slot 0 and the ids from
 * sViewsWithIds in slots 1 to 6. The private constructor then passes slots 6, 5 and 1 up as the
 * two buttons and the close icon. The layout declares no variables, so mDirtyFlags only records
 * that a rebind is pending, and executeBindings just clears it.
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

public final class CancelSheetBindingImpl extends CancelSheetBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // These slot numbers decide which array index each view lands in, so they must match the casts
    // in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close_image_button, 1);
    sViewsWithIds.put(R.id.title_text_view, 2);
    sViewsWithIds.put(R.id.loading, 3);
    sViewsWithIds.put(R.id.subtitle_text_view, 4);
    sViewsWithIds.put(R.id.close_button, 5);
    sViewsWithIds.put(R.id.cancel_scheduling_button, 6);
  }

  /**
   * The -1 is replaced by 0x1 when the constructor calls invalidateAll; every later read and write
   * happens under the instance lock.
   */
  public long mDirtyFlags = -1L;

  public CancelSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private CancelSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (AppCompatButton) bindings[6]
        , (AppCompatButton) bindings[5]
        , (ImageButton) bindings[1]
        );
    CircularProgressIndicator loading = (CircularProgressIndicator) bindings[3];
    TextView subtitleTextView = (TextView) bindings[4];
    TextView titleTextView = (TextView) bindings[2];
    ((ConstraintLayout) bindings[0]).setTag(null);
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
