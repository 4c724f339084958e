/*
 * Concrete binding for the success sheet layout. mapBindings fills a six-slot array, with the root
 * at 0 and the five mapped ids at 1 to 5, and the private constructor passes slot 5 (close button)
 * and slot 1 (close icon) to the parent. With no layout variables, invalidateAll sets one dirty
 * bit and requests a rebind, and executeBindings only resets that bit, so hasPendingBindings turns
 * false after the first pass.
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

public final class CloseSheetAltBindingImpl extends CloseSheetAltBinding {
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close_image_button, 1);
    sViewsWithIds.put(R.id.title_text_view, 2);
    sViewsWithIds.put(R.id.loading, 3);
    sViewsWithIds.put(R.id.subtitle_text_view, 4);
    sViewsWithIds.put(R.id.close_button, 5);
  }

  public long mDirtyFlags = -1L;

  public CloseSheetAltBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 6 must equal the highest slot in sViewsWithIds plus one, or the indexes used below fall
    // outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private CloseSheetAltBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (AppCompatButton) bindings[5]
        , (ImageButton) bindings[1]
        );
    CircularProgressIndicator loading = (CircularProgressIndicator) bindings[3];
    TextView subtitleTextView = (TextView) bindings[4];
    TextView titleTextView = (TextView) bindings[2];
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Stores this binding on the root view so the library can find it again from that view.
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
