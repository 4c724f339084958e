/*
 * Abstract data binding for the toolbar layout, with a close icon, a title text and the root
 * layout as final fields. bind attaches the binding to an already inflated toolbar view instead of
 * inflating one, using the library's default component, and casts the result.
 * TransactionDetailBindingImpl receives a HeaderBinding for its included toolbar.
 */
package app.scheduling.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.dorvolio.ib.scheduling.R;

public abstract class HeaderBinding extends ViewDataBinding {
  public static final int localFieldCount;

  @NonNull
  public final ImageButton closeImageButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout rootLayout;

  static {
    localFieldCount = 0;
  }

  public HeaderBinding(Object _bindingComponent, View _root,
      ImageButton closeImageButton, TextView titleTextView, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.closeImageButton = closeImageButton;
    this.titleTextView = titleTextView;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View view) {
    return (HeaderBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.toolbar);
  }
}
