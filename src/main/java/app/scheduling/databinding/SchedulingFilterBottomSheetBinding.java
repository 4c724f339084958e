/*
 * Binding for a layout with no variables. The constructor finds four views by id and registers
 * itself on the root, and every rebind hook does nothing. Callers use it only as typed access to
 * recyclerView and the three buttons.
 */
package app.scheduling.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the scheduling filter sheet (layout scheduling_filter_bottom_sheet), as the
 * data-binding compiler writes it for a layout without expressions: its views by id.
 */
public class SchedulingFilterBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton closeImageButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  public SchedulingFilterBottomSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Each lookup depends on the id being in root's tree; findViewById returns null otherwise, and
    // the @NonNull fields do not check that.
    recyclerView = root.findViewById(br.com.dorvolio.ib.scheduling.R.id.recycler_view);
    closeImageButton = root.findViewById(br.com.dorvolio.ib.scheduling.R.id.close_image_button);
    cancelButton = root.findViewById(br.com.dorvolio.ib.scheduling.R.id.cancel_button);
    confirmButton = root.findViewById(br.com.dorvolio.ib.scheduling.R.id.confirm_button);
    root.setTag(null);
    // Registering under the dataBinding id lets DataBindingUtil.getBinding(root) return this
    // instance.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Always false because nothing is bound, so executePendingBindings never has work to do.
    return false;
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
