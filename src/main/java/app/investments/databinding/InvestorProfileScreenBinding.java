/*
 * Concrete binding for the investor profile screen. It maps seven view slots, fills the six typed
 * fields of its base from slots 1 to 6, and keeps the four included data bindings in step with
 * itself. Construction registers those four as contained, tags the root and invalidates
 * everything. invalidateAll then dirties this binding and every child, executeBindings clears the
 * flag and runs the children in a fixed order, and hasPendingBindings stops at the first binding
 * that is still dirty.
 */
package app.investments.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;
import br.com.dorvolio.ib.investments.R;

public final class InvestorProfileScreenBinding extends InvestorProfileFragmentBinding {

  @Nullable
  public static final IncludedLayouts sIncludes = new IncludedLayouts(7);
  static {
    // Includes inside the slot 0 layout land in order: layout_investor_profile in slot 2, the
    // expired one in 3, the undefined one in 4 and layout_default_error in 5.
    sIncludes.setIncludes(0, new String[] {"layout_investor_profile", "layout_expired_investor_profile", "layout_undefined_investor_profile", "layout_default_error"}, new int[] {2, 3, 4, 5}, new int[] {R.layout.layout_investor_profile, R.layout.layout_expired_investor_profile, R.layout.layout_undefined_investor_profile, R.layout.layout_default_error});
  }

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // These views are found by id rather than by include: the loading layout goes to slot 1 and
    // the toolbar to slot 6.
    sViewsWithIds.put(R.id.layout_loading, 1);
    sViewsWithIds.put(R.id.toolbar, 6);
  }

  public InvestorProfileScreenBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private InvestorProfileScreenBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Traced: redoBinding takes slot 2, investorBinding slot 3, errorBinding slot 4 and
    // headerBinding slot 5. Slot 1 is wrapped by RootBinding.bind only when it is present;
    // otherwise containerBinding is null.
    super(bindingComponent, root, (ButtonBinding) bindings[5], (TwoLayoutBinding) bindings[3],
        (ProfileButtonsBinding) bindings[2],
        bindings[1] != null ? RootBinding.bind((View) bindings[1]) : null,
        (IncludedBinding) bindings[4], (DefaultToolbar) bindings[6]);
    // Included layouts report to this binding as their container.
    ViewDataBinding header = headerBinding;
    if (header != null) {
      setContainedBinding(header);
    }
    ViewDataBinding investor = investorBinding;
    if (investor != null) {
      setContainedBinding(investor);
    }
    ViewDataBinding redo = redoBinding;
    if (redo != null) {
      setContainedBinding(redo);
    }
    ViewDataBinding error = errorBinding;
    if (error != null) {
      setContainedBinding(error);
    }
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
    executeBindingsOn(redoBinding);
    executeBindingsOn(investorBinding);
    executeBindingsOn(errorBinding);
    executeBindingsOn(headerBinding);
  }

  public long mDirtyFlags = -1L;

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // 0x10 marks this binding's own state dirty; any nonzero value makes hasPendingBindings
      // report true.
      mDirtyFlags = 0x10L;
    }
    redoBinding.invalidateAll();
    investorBinding.invalidateAll();
    errorBinding.invalidateAll();
    headerBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (redoBinding.hasPendingBindings()) {
      return true;
    }
    if (investorBinding.hasPendingBindings()) {
      return true;
    }
    if (errorBinding.hasPendingBindings()) {
      return true;
    }
    if (headerBinding.hasPendingBindings()) {
      return true;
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
