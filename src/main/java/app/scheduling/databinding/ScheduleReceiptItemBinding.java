/*
 * Concrete binding for one receipt line. The constructor takes the two TextViews from the mapped
 * tree. setModel stores the item and marks the binding dirty, which requests a rebind. On the
 * rebind, executeBindings clears the flag and copies label and value into the views, and
 * hasPendingBindings reports the flag in between.
 */
package app.scheduling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.dorvolio.ib.commons.models.SchedulingReceiptModel;
import br.com.dorvolio.ib.scheduling.R;

/**
 * Binding of one line of a schedule's receipt (layout schedule_receipt_item), as the data-binding
 * compiler writes it: the label and the value of the bound item.
 */
public class ScheduleReceiptItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @Nullable
  private SchedulingReceiptModel.SchedulingReceiptItemModel model;

  private boolean dirty = true;

  public ScheduleReceiptItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots are requested from mapBindings; only indices 1 and 2 are read, as label and
    // value.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
  }

  private ScheduleReceiptItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Clears the tags that the mapping step read, then stores this binding under the dataBinding
    // id, so DataBindingUtil.getBinding(root) returns it.
    root.setTag(null);
    labelText = (TextView) bindings[1];
    labelText.setTag(null);
    valueText = (TextView) bindings[2];
    valueText.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // Starts dirty and requests a first rebind; with no model yet, that rebind sets no text.
    invalidateAll();
  }

  public void setModel(@Nullable SchedulingReceiptModel.SchedulingReceiptItemModel model) {
    this.model = model;
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // The flag is cleared under the lock before the views are written, so a setModel that arrives
    // during the copy sets it again and is not lost.
    synchronized (this) {
      dirty = false;
    }
    // With a null model the views keep their last text; for example, a recycled row set to null
    // still shows the previous item's label and value.
    if (model != null) {
      labelText.setText(model.getLabel());
      valueText.setText(model.getValue());
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirty;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, so the model cannot be set through setVariable; setModel is the
    // only way in.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @NonNull
  public static ScheduleReceiptItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.schedule_receipt_item, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
