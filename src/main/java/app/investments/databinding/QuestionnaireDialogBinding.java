/*
 * Binds a questionnaire dialog layout through the data-binding runtime as a concrete
 * TwoButtonBinding. mapBindings fills a four-slot array from the id table. The constructor hands
 * the later button, the now button and the description text to the base class, tags the root with
 * this binding and invalidates. With no variables or observed fields, binding work is limited to
 * clearing the dirty flag.
 */
package app.investments.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dorvolio.ib.investments.R;

public final class QuestionnaireDialogBinding extends TwoButtonBinding  {

	@Nullable
	public static final SparseIntArray viewIdMap;
	static {
		viewIdMap = new SparseIntArray();
		// Slot 0 is the root ConstraintLayout, and the description, answer-now and answer-later
		// views take slots 1, 2 and 3.
		viewIdMap.put(R.id.text_view_message_description, 1);
		viewIdMap.put(R.id.button_answer_questionnaire_now, 2);
		viewIdMap.put(R.id.button_answer_questionnaire_later, 3);
	}

	public QuestionnaireDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
	}
	private QuestionnaireDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot 3 (later) goes first and slot 2 (now) second, which matches TwoButtonBinding's
		// parameter order rather than the id table.
		super(bindingComponent, root,
        (AppCompatButton) bindings[3]
        , (AppCompatButton) bindings[2]
        , (TextView) bindings[1]
        );
		((ConstraintLayout) bindings[0]).setTag(null);
		root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
			// hasPendingBindings treats any nonzero value as pending.
			mDirtyFlags = 1;
		}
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
