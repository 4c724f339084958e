/*
 * Concrete binding for a scrolling screen with two buttons, a description and an included header.
 * The constructor maps seven view slots, hands four of them to its base, registers the header as a
 * contained binding, tags the root and invalidates. invalidateAll dirties this binding and the
 * header before requesting a rebind. executeBindings clears the flag and runs the header's pending
 * bindings, and hasPendingBindings checks its own flag before the header's.
 */
package app.investments.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dorvolio.ib.investments.R;

public final class RedoQuestionnaireBinding extends ProfileButtonsBinding {

  @Nullable
  public static final IncludedLayouts sIncludes = new IncludedLayouts(7);
  static {
    // The header include sits inside the slot 1 layout and is stored in slot 2.
    sIncludes.setIncludes(1, new String[] {"layout_header_investor_profile"}, new int[] {2}, new int[] {R.layout.layout_header_investor_profile});
  }

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The id-mapped views take slots 3 to 6. Together with slots 0 to 2 for the scroll view, its
    // layout and the header, that accounts for all seven slots.
    sViewsWithIds.put(R.id.container_investor_profile, 3);
    sViewsWithIds.put(R.id.text_view_profile_description, 4);
    sViewsWithIds.put(R.id.button_ok, 5);
    sViewsWithIds.put(R.id.button_redo_questionnaire, 6);
  }

  public RedoQuestionnaireBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private RedoQuestionnaireBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 5 (ok button) becomes buttonOk and slot 6 becomes buttonRedoQuestionnaire. Swapping them
    // compiles, because both are AppCompatButton.
    super(bindingComponent, root, (AppCompatButton) bindings[5], (AppCompatButton) bindings[6],
        (HeaderInvestorProfileBinding) bindings[2], (TextView) bindings[4]);
    ConstraintLayout containerInvestorProfile = (ConstraintLayout) bindings[3];
    // The included header reports to this binding as its container.
    ViewDataBinding header = headerBinding;
    if (header != null) {
      setContainedBinding(header);
    }
    ((NestedScrollView) bindings[0]).setTag(null);
    ((ConstraintLayout) bindings[1]).setTag(null);
    // Tagging the root lets the data binding library find this binding again from its view, for
    // example through DataBindingUtil.getBinding.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
    executeBindingsOn(headerBinding);
  }

  public long mDirtyFlags = -1L;

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // 0x2 is this binding's own dirty bit. It stays nonzero until executeBindings runs, so
      // hasPendingBindings answers true until then.
      mDirtyFlags = 0x2L;
    }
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
