/*
 * Abstract binding of the scheduling details screen. It keeps nine views, one of them the included
 * header as its own HeaderBinding, and offers inflate for fragment_scheduling_details. The
 * instance that inflate obtains fills these fields through the protected constructor.
 */
package app.scheduling.databinding;

import br.com.dorvolio.ib.scheduling.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the scheduling details screen (layout fragment_scheduling_details), as the
 * data-binding compiler writes it: its header and the views the screen fills.
 */
public abstract class TransactionDetailBinding extends ViewDataBinding {
  /**
   * cancelSchedulingButton and tvSeeReceipt are ConstraintLayouts rather than Buttons, so click
   * listeners go on the whole container.
   */
  @NonNull
  public final ConstraintLayout cancelSchedulingButton;

  @NonNull
  public final ConstraintLayout tvSeeReceipt;

  /**
   * A nested binding, so the header's views are reached through toolbar rather than as fields
   * here.
   */
  @NonNull
  public final HeaderBinding toolbar;

  @NonNull
  public final TextView tvPaymentType;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescriptionValue;

  @NonNull
  public final TextView tvExtractDescription;

  @NonNull
  public final ImageView imgBank;

  @NonNull
  public final TextView tvAmount;

  protected TransactionDetailBinding(Object bindingComponent, View root,
      ConstraintLayout cancelSchedulingButton, ConstraintLayout tvSeeReceipt, HeaderBinding toolbar,
      TextView tvPaymentType, TextView tvDate, TextView tvDescriptionValue,
      TextView tvExtractDescription, ImageView imgBank, TextView tvAmount) {
    // A local field count of 1, unlike the row bindings' 0, means one field is tracked for change
    // notifications.
    super(bindingComponent, root, 1);
    this.cancelSchedulingButton = cancelSchedulingButton;
    this.tvSeeReceipt = tvSeeReceipt;
    this.toolbar = toolbar;
    this.tvPaymentType = tvPaymentType;
    this.tvDate = tvDate;
    this.tvDescriptionValue = tvDescriptionValue;
    this.tvExtractDescription = tvExtractDescription;
    this.imgBank = imgBank;
    this.tvAmount = tvAmount;
  }

  @NonNull
  public static TransactionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params; the caller adds the returned root
    // view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_scheduling_details, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
