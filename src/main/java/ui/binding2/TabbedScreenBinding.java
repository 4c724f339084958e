/*
 * Groups the views of a tabbed invoice screen: a TabLayout, an invoice RecyclerView with an empty
 * view and a separate loading layout, texts for the invoice value, status, month and due date, a
 * status icon, a button, a toolbar and nested error and loading bindings. It has only a
 * constructor and getRoot, so the views arrive already resolved.
 */
package ui.binding2;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.evravik.bmcommons.custom.BMDefaultToolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;


public final class TabbedScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonInvoice;

  @NonNull
  public final ErrorContainerBinding containerErrorInvoices;

  @NonNull
  public final NestedScrollView containerInvoice;

  /**
   * Two loading views exist here: this nested binding and the loadingTransactions LinearLayout,
   * which are distinct objects.
   */
  @NonNull
  public final LoadingBinding containerLoadingInvoices;

  @NonNull
  public final BMDefaultToolbar customToolbar;

  @NonNull
  public final MaterialTextView dueDateLabelInvoice;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView iconStatusInvoice;

  @NonNull
  public final RecyclerView invoices;

  /**
   * Held only as a reference; no tab listener or selection state lives in this class.
   */
  @NonNull
  public final TabLayout invoicesTabLayout;

  @NonNull
  public final LinearLayout loadingTransactions;

  @NonNull
  public final MaterialTextView mtvCardTypeTitle;

  @NonNull
  public final MaterialTextView mtvLastFourNumbers;

  @NonNull
  public final MaterialTextView subtitleMonthInvoice;

  @NonNull
  public final MaterialTextView titleStatusInvoice;

  @NonNull
  public final MaterialTextView valueInvoice;

  /**
   * Seventeen parameters are stored by position. The six MaterialTextView and two LinearLayout
   * parameters can be reordered at a call site without a compile error, so keep every call aligned
   * with this order.
   */
  public TabbedScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonInvoice, @NonNull ErrorContainerBinding containerErrorInvoices,
      @NonNull NestedScrollView containerInvoice, @NonNull LoadingBinding containerLoadingInvoices,
      @NonNull BMDefaultToolbar customToolbar, @NonNull MaterialTextView dueDateLabelInvoice,
      @NonNull LinearLayout emptyView, @NonNull ImageView iconStatusInvoice,
      @NonNull RecyclerView invoices, @NonNull TabLayout invoicesTabLayout,
      @NonNull LinearLayout loadingTransactions, @NonNull MaterialTextView mtvCardTypeTitle,
      @NonNull MaterialTextView mtvLastFourNumbers, @NonNull MaterialTextView subtitleMonthInvoice,
      @NonNull MaterialTextView titleStatusInvoice, @NonNull MaterialTextView valueInvoice) {
    this.rootView = rootView;
    this.buttonInvoice = buttonInvoice;
    this.containerErrorInvoices = containerErrorInvoices;
    this.containerInvoice = containerInvoice;
    this.containerLoadingInvoices = containerLoadingInvoices;
    this.customToolbar = customToolbar;
    this.dueDateLabelInvoice = dueDateLabelInvoice;
    this.emptyView = emptyView;
    this.iconStatusInvoice = iconStatusInvoice;
    this.invoices = invoices;
    this.invoicesTabLayout = invoicesTabLayout;
    this.loadingTransactions = loadingTransactions;
    this.mtvCardTypeTitle = mtvCardTypeTitle;
    this.mtvLastFourNumbers = mtvLastFourNumbers;
    this.subtitleMonthInvoice = subtitleMonthInvoice;
    this.titleStatusInvoice = titleStatusInvoice;
    this.valueInvoice = valueInvoice;
  }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the stored ConstraintLayout typed as View; callers needing layout-specific
        // methods read rootView directly.
        return rootView;
    }
}
