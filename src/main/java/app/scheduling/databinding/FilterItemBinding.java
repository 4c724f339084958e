/*
 * Abstract data binding for one filter row in schedule_filter_item, exposing its radio button and
 * root layout as final fields. The row's data, a SchedulingFilterOption and a
 * FilterOptionClickListener, arrive through the two abstract setters, which a concrete subclass
 * implements. The public, non-final fields filterOption and filterViewModel hold those values.
 * inflate returns the library's concrete binding for the layout through the default component.
 */
package app.scheduling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.dorvolio.ib.scheduling.ui.scheduling.bottomsheet.model.SchedulingFilterOption;
import app.filter.FilterOptionClickListener;
import br.com.dorvolio.ib.scheduling.R;

public abstract class FilterItemBinding extends ViewDataBinding {
  public static final int localFieldCount;

  public SchedulingFilterOption filterOption;

  public FilterOptionClickListener filterViewModel;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  static {
    localFieldCount = 0;
  }

  public FilterItemBinding(Object _bindingComponent, View _root,
      RadioButton radioButton, ConstraintLayout rootLayout) {
    // The 0 means no observable local fields, matching localFieldCount.
    super(_bindingComponent, _root, 0);
    this.radioButton = radioButton;
    this.rootLayout = rootLayout;
  }

  /**
   * Both setters accept null.
   */
  public abstract void setFilterViewModel(@Nullable FilterOptionClickListener FilterViewModel);

  public abstract void setFilterOption(@Nullable SchedulingFilterOption FilterOption);

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.schedule_filter_item, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
