/*
 * Binds an error-state layout through the data-binding runtime. mapBindings places four views by
 * id in a five-slot array, and the constructor passes the retry button from slot 4 to
 * ButtonBinding. The class declares no variables or observed fields, so its dirty flag only
 * records that an invalidateAll is pending until executeBindings clears it.
 */
package app.investments.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dorvolio.ib.investments.R;

public final class ErrorStateBinding extends ButtonBinding  {

	@Nullable
	public static final SparseIntArray viewIdMap;
	static {
		viewIdMap = new SparseIntArray();
		// Slot 0 holds the ConstraintLayout whose tag the constructor clears; the image, title,
		// subtitle and retry button fill slots 1 to 4.
		viewIdMap.put(R.id.error_image_view, 1);
		viewIdMap.put(R.id.error_title, 2);
		viewIdMap.put(R.id.error_subtitle, 3);
		viewIdMap.put(R.id.button_retry, 4);
	}

	public ErrorStateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
	}
	private ErrorStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root,
        (AppCompatButton) bindings[4]
        );
		((ConstraintLayout) bindings[0]).setTag(null);
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		// Called last, so requestRebind runs only after the button field and the root tag are set.
		invalidateAll();
	}
	@Override
	protected void executeBindings() {
		synchronized(this) {
				mDirtyFlags = 0;
		}
	}
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	@Override
	public void invalidateAll() {
		synchronized(this) {
			// hasPendingBindings counts any nonzero value as pending, and 1 is the only value set
			// here.
			mDirtyFlags = 1;
		}
		requestRebind();
	}
    /**
     * The all-ones start value is replaced by 1 when the constructor calls invalidateAll.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		return true;
	}
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
