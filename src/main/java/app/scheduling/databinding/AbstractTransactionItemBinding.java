/*
 * Abstract binding for one scheduled-transaction row. It holds five views, plus the nullable model
 * and click listener that the layout reads, and a static inflate for R.layout.schedule_item. A
 * subclass implements setModel and setListener. Callers inflate a row first, then set its model
 * and listener.
 */
package app.scheduling.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.transaction.TransactionClickListener;
import br.com.dorvolio.ib.commons.models.SchedulingModel;
import br.com.dorvolio.ib.scheduling.R;

/**
 * Binding of a scheduled transaction row (layout schedule_item), as the data-binding compiler
 * writes it: the views, the bound model and listener, and the row's inflate.
 */
public abstract class AbstractTransactionItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView paymentIcon;

  @NonNull
  public final TextView historicalComplementText;

  @NonNull
  public final TextView paymentDescription;

  @NonNull
  public final TextView valueText;

  /**
   * Protected so the subclass's bindings can read it; it stays null until setModel is called.
   */
  @Nullable
  protected SchedulingModel model;

  @Nullable
  protected TransactionClickListener listener;

  protected AbstractTransactionItemBinding(Object bindingComponent, View root, TextView dateText,
      ImageView paymentIcon, TextView historicalComplementText, TextView paymentDescription,
      TextView valueText) {
    // Passing 0 as the local field count means no field of the model is observed. A changed row
    // needs a fresh setModel call to update.
    super(bindingComponent, root, 0);
    this.dateText = dateText;
    this.paymentIcon = paymentIcon;
    this.historicalComplementText = historicalComplementText;
    this.paymentDescription = paymentDescription;
    this.valueText = valueText;
  }

  public abstract void setModel(@Nullable SchedulingModel model);

  public abstract void setListener(@Nullable TransactionClickListener listener);

  @NonNull
  public static AbstractTransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params, which is how a RecyclerView
    // adapter inflates rows.
    return ViewDataBinding.inflateInternal(inflater, R.layout.schedule_item, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
