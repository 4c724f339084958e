/*
 * Abstract data binding for the layout cancel_scheduling_bottom_sheet. It exposes three controls
 * as final fields, set once by the constructor: the cancel-scheduling button, the close button and
 * the close icon. inflate passes that layout id and the default binding component to
 * inflateInternal, which returns the library's concrete binding for the layout, such as
 * CancelSheetBindingImpl.
 */
package app.scheduling.databinding;

import br.com.dorvolio.ib.scheduling.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class CancelSheetBinding extends ViewDataBinding {
  public static final int localFieldCount;

  @NonNull
  public final AppCompatButton cancelSchedulingButton;

  @NonNull
  public final AppCompatButton closeButton;

  @NonNull
  public final ImageButton closeImageButton;

  static {
    localFieldCount = 0;
  }

  public CancelSheetBinding(Object _bindingComponent, View _root,
      AppCompatButton cancelSchedulingButton, AppCompatButton closeButton,
      ImageButton closeImageButton) {
    // The 0 is the number of observable local fields the base class tracks, the same value as
    // localFieldCount, since this layout observes none.
    super(_bindingComponent, _root, 0);
    this.cancelSchedulingButton = cancelSchedulingButton;
    this.closeButton = closeButton;
    this.closeImageButton = closeImageButton;
  }

  @NonNull
  public static CancelSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.cancel_scheduling_bottom_sheet, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
