/*
 * Binds a scrolling layout that includes two child layouts, and keeps their rebinding in step with
 * its own. The constructor maps four view slots, registers each included binding as contained,
 * tags the root with this binding and calls invalidateAll. invalidateAll marks this binding and
 * both children dirty and then requests a rebind. executeBindings clears the flag and runs each
 * child's pending bindings, and hasPendingBindings checks the own flag before asking the children.
 */
package app.investments.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dorvolio.ib.investments.R;

public final class InvestorProfileAlertsBinding extends TwoLayoutBinding {

  @Nullable
  public static final IncludedLayouts sIncludes = new IncludedLayouts(4);
  static {
    // Inside the view in slot 1, the two named includes go to slots 2 and 3 with the matching
    // layout resources, in array order.
    sIncludes.setIncludes(1, new String[] {"layout_header_investor_profile", "layout_alert_investor_profile"},
        new int[] {2, 3}, new int[] {R.layout.layout_header_investor_profile, R.layout.layout_alert_investor_profile});
  }

  public InvestorProfileAlertsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree and fills a four-slot array: slot 0 a NestedScrollView, slot
    // 1 its ConstraintLayout, and slots 2 and 3 the included bindings.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, null));
  }

  private InvestorProfileAlertsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (TwoButtonBinding) bindings[3],
        (HeaderInvestorProfileBinding) bindings[2]);
    // Included layouts report to this binding as their container.
    ViewDataBinding content = contentBinding;
    if (content != null) {
      setContainedBinding(content);
    }
    ViewDataBinding footer = footerBinding;
    if (footer != null) {
      setContainedBinding(footer);
    }
    ((NestedScrollView) bindings[0]).setTag(null);
    ((ConstraintLayout) bindings[1]).setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // The flag is cleared before the children run, so an invalidateAll call made during that run
      // sets it again and is not lost.
      mDirtyFlags = 0L;
    }
    executeBindingsOn(footerBinding);
    executeBindingsOn(contentBinding);
  }

  public long mDirtyFlags = -1L;

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    footerBinding.invalidateAll();
    contentBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (footerBinding.hasPendingBindings()) {
      return true;
    }
    if (contentBinding.hasPendingBindings()) {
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
