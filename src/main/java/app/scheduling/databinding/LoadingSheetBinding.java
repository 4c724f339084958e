/*
 * Abstract data binding for cancel_scheduling_progress_bottom_sheet, with no view fields and no
 * observed local fields. inflate passes that layout id and the default component to
 * inflateInternal, which returns the library's concrete binding, such as LoadingSheetBindingImpl.
 */
package app.scheduling.databinding;

import br.com.dorvolio.ib.scheduling.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LoadingSheetBinding extends ViewDataBinding {
  public static final int localFieldCount;

  static {
    localFieldCount = 0;
  }

  public LoadingSheetBinding(Object _bindingComponent, View _root) {
    // Only the root reaches the base class.
    super(_bindingComponent, _root, 0);
  }

  @NonNull
  public static LoadingSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.cancel_scheduling_progress_bottom_sheet, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
