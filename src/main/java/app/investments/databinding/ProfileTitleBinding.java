/*
 * Concrete binding for the profile title header. It maps four view slots by id and gives two text
 * views to its base. It evaluates nothing, so executeBindings only clears the dirty flag.
 * invalidateAll sets the flag and requests a rebind, and hasPendingBindings reports whether the
 * flag is still set.
 */
package app.investments.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import br.com.dorvolio.ib.investments.R;

public final class ProfileTitleBinding extends HeaderInvestorProfileBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // These ids map to slots 1 to 3. Slot 0 holds the ConstraintLayout whose tag the constructor
    // clears, which makes four slots in all.
    sViewsWithIds.put(R.id.text_view_you_profile_title, 1);
    sViewsWithIds.put(R.id.text_view_profile_title, 2);
    sViewsWithIds.put(R.id.text_view_due_date, 3);
  }

  public ProfileTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ProfileTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Traced: firstText gets slot 3, text_view_due_date, and secondText gets slot 2,
    // text_view_profile_title.
    super(bindingComponent, root, (TextView) bindings[3], (TextView) bindings[2]);
    TextView youProfileTitle = (TextView) bindings[1];
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  public long mDirtyFlags = -1L;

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
	public boolean setVariable(int variableId, @Nullable Object variable) {
		return true;
	}
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
