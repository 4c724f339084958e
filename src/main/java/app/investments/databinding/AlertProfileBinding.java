/*
 * Binds the alert profile layout through the data-binding runtime and nests the binding of an
 * included layout inside it. The static tables tell mapBindings where each view lands in a
 * five-slot array. The constructor takes the included binding from slot 2, clears the tags of the
 * scroll view and inner layout, tags the root with this binding and invalidates. invalidateAll,
 * hasPendingBindings and executeBindings each also act on the nested contentBinding, so the two
 * bindings rebind together.
 */
package app.investments.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dorvolio.ib.investments.R;

public final class AlertProfileBinding extends IncludedBinding  {

	@Nullable
	public static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	public static final SparseIntArray viewIdMap;
	static {
		sIncludes = new ViewDataBinding.IncludedLayouts(5);
		// The inner ConstraintLayout in slot 1 includes layout_alert_investor_profile, and that
		// layout's binding lands in slot 2.
		sIncludes.setIncludes(1
            , new String[]{"layout_alert_investor_profile"}
            , new int[]{2}
            , new int[]{R.layout.layout_alert_investor_profile});
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.card_view, 3);
		viewIdMap.put(R.id.text_view_message_title, 4);
	}

	public AlertProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, viewIdMap));
	}
	private AlertProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 
         (TwoButtonBinding) bindings[2]);
		// Link the included layout's binding back to this one
		ViewDataBinding included = this.contentBinding;
		if (included != null) {
			setContainedBinding(included);
		}
		((NestedScrollView) bindings[0]).setTag(null);
		((ConstraintLayout) bindings[1]).setTag(null);
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
		// Runs last, after the nested link and tags are set, so the first rebind covers both
		// bindings.
		invalidateAll();
	}
	@Override
	protected void executeBindings() {
		synchronized(this) {
				// The flags are cleared before the nested run, so an invalidateAll made during
				// that run stays pending.
				mDirtyFlags = 0;
		}
			executeBindingsOn(this.contentBinding);
	}
	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
			if (this.contentBinding.hasPendingBindings() ) {
				return true;
			}
		return false;
	}
	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x2L;
		}
			this.contentBinding.invalidateAll();
		requestRebind();
	}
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
