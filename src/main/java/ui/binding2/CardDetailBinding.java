/*
 * Gives screen code typed access to the views of the block-card confirmation layout: block button,
 * card, image, status and last-four texts, toolbar, and nested error and loading bindings. inflate
 * creates the tree from the layout resource and attaches it when asked and a parent exists. It
 * then looks up each child by ID and hands them to the constructor in parameter order. getRoot
 * returns the same ConstraintLayout that inflate produced.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import br.com.evravik.bmbankcards.R;

import androidx.viewbinding.ViewBinding;

import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.evravik.bmcommons.custom.BMDefaultToolbar;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;


/**
 * Holds direct references to the views of the block confirmation layout (bm_bank_cards_fragment_finally_block_card). The fields are final,
 * so a newly inflated layout needs a new instance.
 */
public final class CardDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button buttonBlock;

  @NonNull
  public final MaterialCardView cardBlock;

  @NonNull
  public final ErrorContainerBinding containerErrorFinallyBlock;

  @NonNull
  public final LoadingBinding containerLoadingFinallyBlock;

  @NonNull
  public final BMDefaultToolbar customToolbar;

  @NonNull
  public final ImageView imgCardBlock;

  @NonNull
  public final MaterialTextView mtvCardStatus;

  @NonNull
  public final MaterialTextView mtvBlockTitle;

  @NonNull
  public final MaterialTextView mtvBlockSubtitle;

  @NonNull
  public final MaterialTextView mtvLastFourNumbers;

  /**
   * Stores each argument in the field of the same name without checks; the four MaterialTextView
   * parameters share a type, so swapping mtvCardStatus, mtvBlockTitle, mtvBlockSubtitle or
   * mtvLastFourNumbers at a call site still compiles.
   */
  public CardDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonBlock,
      @NonNull MaterialCardView cardBlock, @NonNull ErrorContainerBinding containerErrorFinallyBlock,
      @NonNull LoadingBinding containerLoadingFinallyBlock, @NonNull BMDefaultToolbar customToolbar,
      @NonNull ImageView imgCardBlock, @NonNull MaterialTextView mtvCardStatus,
      @NonNull MaterialTextView mtvBlockTitle, @NonNull MaterialTextView mtvBlockSubtitle,
      @NonNull MaterialTextView mtvLastFourNumbers) {
    this.rootView = rootView;
    this.buttonBlock = buttonBlock;
    this.cardBlock = cardBlock;
    this.containerErrorFinallyBlock = containerErrorFinallyBlock;
    this.containerLoadingFinallyBlock = containerLoadingFinallyBlock;
    this.customToolbar = customToolbar;
    this.imgCardBlock = imgCardBlock;
    this.mtvCardStatus = mtvCardStatus;
    this.mtvBlockTitle = mtvBlockTitle;
    this.mtvBlockSubtitle = mtvBlockSubtitle;
    this.mtvLastFourNumbers = mtvLastFourNumbers;
  }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static CardDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from it while
    // leaving the view detached until the check below.
    View root = inflater.inflate(R.layout.bm_bank_cards_fragment_finally_block_card, parent, false);
    // With a null parent nothing is attached, whatever the flag says.
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // The error and loading containers are wrapped through their own bind methods first.
    // LoadingBinding.bind throws NullPointerException naming the missing ID if its container lacks
    // the loading image. The cast requires a ConstraintLayout root.
    return new CardDetailBinding((ConstraintLayout) root, root.findViewById(R.id.button_block), root.findViewById(R.id.card_block),
        ErrorContainerBinding.bind(root.findViewById(R.id.container_error_finally_block)),
        LoadingBinding.bind(root.findViewById(R.id.container_loading_finally_block)), root.findViewById(R.id.customToolbar),
        root.findViewById(R.id.img_card_block), root.findViewById(R.id.mtv_card_status), root.findViewById(R.id.mtv_block_title),
        root.findViewById(R.id.mtv_block_subtitle), root.findViewById(R.id.mtv_last_four_numbers));
  }
}
