/*
 * Abstract data binding for one schedule header row (schedule_header_item), with a divider view
 * field and two variables: a SchedulingHeaderModel item and an Integer count. The variables live
 * in the public fields mItem and mCount and are set through the abstract setters.
 * StatementRowBindingImpl implements those setters by storing the value and scheduling a rebind,
 * and inflate returns the library's concrete binding for the layout.
 */
package app.scheduling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.scheduling2.SchedulingHeaderModel;
import br.com.dorvolio.ib.scheduling.R;

public abstract class StatementRowBinding extends ViewDataBinding {
  public static final int localFieldCount;

  public Integer mCount;

  public SchedulingHeaderModel mItem;

  @NonNull
  public final View dividerView;

  static {
    localFieldCount = 0;
  }

  public StatementRowBinding(Object _bindingComponent, View _root, View dividerView) {
    super(_bindingComponent, _root, 0);
    this.dividerView = dividerView;
  }

  public abstract void setItem(@Nullable SchedulingHeaderModel Item);

  public abstract void setCount(@Nullable Integer Count);

  @NonNull
  public static StatementRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.schedule_header_item, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
