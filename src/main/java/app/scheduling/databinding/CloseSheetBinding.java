/*
 * Abstract data binding for the layout cancel_scheduling_error_bottom_sheet, with the same two
 * final fields as CloseSheetAltBinding: a close button and a close icon. inflate passes the layout
 * id and the default component to inflateInternal, which returns the library's concrete binding
 * for that layout, such as CloseSheetBindingImpl. The constructor's 0 tells the base class there
 * are no observable local fields.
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

public abstract class CloseSheetBinding extends ViewDataBinding {
  public static final int localFieldCount;

  @NonNull
  public final AppCompatButton closeButton;

  @NonNull
  public final ImageButton closeImageButton;

  static {
    localFieldCount = 0;
  }

  public CloseSheetBinding(Object _bindingComponent, View _root,
      AppCompatButton closeButton, ImageButton closeImageButton) {
    super(_bindingComponent, _root, 0);
    this.closeButton = closeButton;
    this.closeImageButton = closeImageButton;
  }

  @NonNull
  public static CloseSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.cancel_scheduling_error_bottom_sheet, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
