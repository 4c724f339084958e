/*
 * Holds the views of a list screen: a RecyclerView, a LinearLayout for the empty state, a toolbar
 * and nested error and loading bindings. The caller resolves each view and passes them to the
 * constructor; getRoot returns the stored root.
 */
package ui.binding2;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.evravik.bmcommons.custom.BMDefaultToolbar;


/**
 * The card transaction list screen (bm_bank_cards_fragment_transaction_list): the list, the view shown
 * when it is empty, plus the error, loading and toolbar parts.
 */
public final class RecyclerScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ErrorContainerBinding containerErrorTransactions;

  /**
   * A nested binding: show or hide containerLoadingTransactions.containerLoading, which is its
   * root ConstraintLayout.
   */
  @NonNull
  public final LoadingBinding containerLoadingTransactions;

  @NonNull
  public final BMDefaultToolbar customToolbar;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView transactions;

  public RecyclerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorContainerBinding containerErrorTransactions, @NonNull LoadingBinding containerLoadingTransactions,
      @NonNull BMDefaultToolbar customToolbar, @NonNull LinearLayout emptyView,
      @NonNull RecyclerView transactions) {
    // No lookup or check happens here, so the caller must pass views taken from the same layout as
    // rootView.
    this.rootView = rootView;
    this.containerErrorTransactions = containerErrorTransactions;
    this.containerLoadingTransactions = containerLoadingTransactions;
    this.customToolbar = customToolbar;
    this.emptyView = emptyView;
    this.transactions = transactions;
  }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
