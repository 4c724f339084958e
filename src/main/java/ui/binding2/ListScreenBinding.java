/*
 * Gives the cards home screen typed access to its views: a scroll container, three RecyclerViews
 * for cards, invoices and services, their surrounding containers, an empty-invoice view, a toolbar
 * and nested error and loading bindings. inflate creates the view tree and delegates to bind. bind
 * looks up every child under the given root and constructs the binding, and it can also be used on
 * a view inflated elsewhere. Unlike the other screen bindings here, getRoot is typed as
 * ConstraintLayout.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import br.com.evravik.bmbankcards.R;

import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.evravik.bmcommons.custom.BMDefaultToolbar;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;


/**
 * Holds references to the views of the cards home layout (bm_bank_cards_fragment_home_cards). All fields are final and are set once
 * in the constructor.
 */
public final class ListScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView containerCardTransactions;

  @NonNull
  public final ErrorContainerBinding containerErrorHomeCards;

  @NonNull
  public final NestedScrollView containerHomeCards;

  @NonNull
  public final LinearLayout containerInvoices;

  @NonNull
  public final MaterialCardView containerInvoicesInfoAlert;

  /**
   * This is a nested binding rather than a view. Its image is reached as containerLoadingHomeCards.loadingImage.
   */
  @NonNull
  public final LoadingBinding containerLoadingHomeCards;

  @NonNull
  public final LinearLayout containerServices;

  @NonNull
  public final ConstraintLayout emptyInvoice;

  @NonNull
  public final MaterialTextView invoicesAll;

  @NonNull
  public final RecyclerView rvHomeCards;

  @NonNull
  public final RecyclerView rvInvoices;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final BMDefaultToolbar toolbarHomeCards;

  /**
   * Stores fields as given; the two LinearLayout and two MaterialCardView parameters are
   * same-typed pairs whose swap at a call site compiles.
   */
  public ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView containerCardTransactions,
      @NonNull ErrorContainerBinding containerErrorHomeCards, @NonNull NestedScrollView containerHomeCards,
      @NonNull LinearLayout containerInvoices, @NonNull MaterialCardView containerInvoicesInfoAlert,
      @NonNull LoadingBinding containerLoadingHomeCards, @NonNull LinearLayout containerServices,
      @NonNull ConstraintLayout emptyInvoice, @NonNull MaterialTextView invoicesAll,
      @NonNull RecyclerView rvHomeCards, @NonNull RecyclerView rvInvoices,
      @NonNull RecyclerView rvServices, @NonNull BMDefaultToolbar toolbarHomeCards) {
    this.rootView = rootView;
    this.containerCardTransactions = containerCardTransactions;
    this.containerErrorHomeCards = containerErrorHomeCards;
    this.containerHomeCards = containerHomeCards;
    this.containerInvoices = containerInvoices;
    this.containerInvoicesInfoAlert = containerInvoicesInfoAlert;
    this.containerLoadingHomeCards = containerLoadingHomeCards;
    this.containerServices = containerServices;
    this.emptyInvoice = emptyInvoice;
    this.invoicesAll = invoicesAll;
    this.rvHomeCards = rvHomeCards;
    this.rvInvoices = rvInvoices;
    this.rvServices = rvServices;
    this.toolbarHomeCards = toolbarHomeCards;
  }

  /**
   * The covariant return type lets callers use the root as a ConstraintLayout without casting.
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root rather than the parent; the
    // parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.bm_bank_cards_fragment_home_cards, parent, false);
    // Passing attachToParent as true requires a non-null parent, since parent is dereferenced
    // directly here.
    if (attachToParent) parent.addView(root);
    // Attaching before bind does not change the lookups, which search only within root.
    return bind(root);
  }

  /**
   * Works on any view whose tree matches the home layout. The cast throws ClassCastException if
   * the root is not a ConstraintLayout.
   */
  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Arguments follow constructor order, with the nested error and loading bindings built first.
    // The three RecyclerView IDs share a type, so they must stay aligned with rvHomeCards,
    // rvInvoices and rvServices.
    return new ListScreenBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.container_card_transactions),
        ErrorContainerBinding.bind(rootView.findViewById(R.id.container_error_home_cards)),
        rootView.findViewById(R.id.container_home_cards), rootView.findViewById(R.id.container_invoices),
        rootView.findViewById(R.id.container_invoices_info_alert),
        LoadingBinding.bind(rootView.findViewById(R.id.container_loading_home_cards)),
        rootView.findViewById(R.id.container_services), rootView.findViewById(R.id.empty_invoice),
        rootView.findViewById(R.id.invoices_all), rootView.findViewById(R.id.rv_home_cards),
        rootView.findViewById(R.id.rv_invoices), rootView.findViewById(R.id.rv_services),
        rootView.findViewById(R.id.toolbar_home_cards));
  }
}
