/*
 * Abstract data binding base for the investor profile fragment layout. It holds four included data
 * bindings, one plain root binding and a toolbar. Subclasses map the views and pass them to the
 * constructor, and the static inflate method builds the concrete binding through the data binding
 * library.
 */
package app.investments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.dorvolio.ib.investments.R;

import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

public abstract class InvestorProfileFragmentBinding extends ViewDataBinding {

  public static final int flagCount = 0;

  @NonNull
  public final ButtonBinding headerBinding;

  @NonNull
  public final TwoLayoutBinding investorBinding;

  @NonNull
  public final ProfileButtonsBinding redoBinding;

  /**
   * This is the only plain view binding among the nested ones, so it has no pending-binding state
   * of its own.
   */
  @NonNull
  public final RootBinding containerBinding;

  @NonNull
  public final IncludedBinding errorBinding;

  @NonNull
  public final DefaultToolbar toolbar;

  public InvestorProfileFragmentBinding(Object _bindingComponent, View _root,
      ButtonBinding headerBinding, TwoLayoutBinding investorBinding,
      ProfileButtonsBinding redoBinding, RootBinding containerBinding,
      IncludedBinding errorBinding, DefaultToolbar toolbar) {
    // Four is the number of local observable fields this binding reserves slots for.
    super(_bindingComponent, _root, 4);
    this.headerBinding = headerBinding;
    this.investorBinding = investorBinding;
    this.redoBinding = redoBinding;
    this.containerBinding = containerBinding;
    this.errorBinding = errorBinding;
    this.toolbar = toolbar;
  }

  @NonNull
  public static InvestorProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_investor_profile, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
