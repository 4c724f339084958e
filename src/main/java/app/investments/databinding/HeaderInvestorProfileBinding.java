/*
 * Abstract data binding base that exposes two text views; concrete subclasses map the views and
 * pass them in.
 */
package app.investments.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HeaderInvestorProfileBinding extends ViewDataBinding {

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  public HeaderInvestorProfileBinding(Object _bindingComponent, View _root,
      TextView firstText, TextView secondText) {
    // Zero tells ViewDataBinding that this binding observes no local fields.
    super(_bindingComponent, _root, 0);
    this.firstText = firstText;
    this.secondText = secondText;
  }
}
