/*
 * Gives screen code typed access to one inflated request-form layout, so it can reach the action
 * button, five texts, toolbar and nested error and loading bindings through fields instead of
 * repeated lookups. The static inflate builds the view tree, attaches it if asked, resolves every
 * child by ID and passes the results to the constructor by position. The two containers are
 * wrapped in their own bindings, so their inner views are reached one level down.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import br.com.evravik.bmbankcards.R;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.evravik.bmcommons.custom.BMDefaultToolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;


/**
 * Holds the views of the card request form (bm_bank_cards_fragment_request): delivery address and one action button. The fields are final, which ties an
 * instance to one inflated layout.
 */
public final class ButtonFormBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; inflate gets it by casting the inflated view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bmCardsRequest;

  @NonNull
  public final ErrorContainerBinding containerErrorRequest;

  @NonNull
  public final LoadingBinding containerLoadingRequest;

  @NonNull
  public final BMDefaultToolbar customToolbar;

  @NonNull
  public final MaterialTextView mtvRequestTitle;

  @NonNull
  public final MaterialTextView mtvRequestSubtitle;

  @NonNull
  public final MaterialTextView mtvRequestLabel;

  @NonNull
  public final MaterialTextView mtvAddress;

  @NonNull
  public final MaterialTextView mtvRequestFooter;

  /**
   * The text fields run mtvRequestTitle, then text2 to mtvRequestFooter; there is no text1. Callers must pass them
   * in that order, since same-typed swaps compile. No argument is checked for null.
   */
  public ButtonFormBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton bmCardsRequest,
      @NonNull ErrorContainerBinding containerErrorRequest, @NonNull LoadingBinding containerLoadingRequest,
      @NonNull BMDefaultToolbar customToolbar, @NonNull MaterialTextView mtvRequestTitle,
      @NonNull MaterialTextView mtvRequestSubtitle, @NonNull MaterialTextView mtvRequestLabel,
      @NonNull MaterialTextView mtvAddress, @NonNull MaterialTextView mtvRequestFooter) {
    this.rootView = rootView;
    this.bmCardsRequest = bmCardsRequest;
    this.containerErrorRequest = containerErrorRequest;
    this.containerLoadingRequest = containerLoadingRequest;
    this.customToolbar = customToolbar;
    this.mtvRequestTitle = mtvRequestTitle;
    this.mtvRequestSubtitle = mtvRequestSubtitle;
    this.mtvRequestLabel = mtvRequestLabel;
    this.mtvAddress = mtvAddress;
    this.mtvRequestFooter = mtvRequestFooter;
  }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static ButtonFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent, if any, only supplies layout params, and the call
    // returns the inflated root rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.bm_bank_cards_fragment_request, parent, false);
    // Both conditions are needed: a null parent leaves the view detached even when attachToParent
    // is true, so the caller must add it in that case.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // The nested error and loading bindings are built before the constructor runs, and the
    // arguments must follow constructor order, because the five MaterialTextView lookups share a
    // type and a swap still compiles. The cast throws ClassCastException if the layout root is not
    // a ConstraintLayout.
    return new ButtonFormBinding((ConstraintLayout) root, root.findViewById(R.id.bm_cards_request),
        ErrorContainerBinding.bind(root.findViewById(R.id.container_error_request)),
        LoadingBinding.bind(root.findViewById(R.id.container_loading_request)), root.findViewById(R.id.customToolbar),
        root.findViewById(R.id.mtv_request_title), root.findViewById(R.id.mtv_request_subtitle),
        root.findViewById(R.id.mtv_request_label), root.findViewById(R.id.mtv_address), root.findViewById(R.id.mtv_request_footer));
  }
}
