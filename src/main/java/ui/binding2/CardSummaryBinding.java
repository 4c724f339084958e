/*
 * Holds the views of one screen: nested error and loading bindings, a MaterialCardView container,
 * a toolbar, and three texts for card type, last four digits and a title. It has only a
 * constructor and getRoot, so the caller resolves the views and passes them in.
 */
package ui.binding2;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.evravik.bmcommons.custom.BMDefaultToolbar;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;


/**
 * Meets ViewBinding only through getRoot, which returns rootView unchanged.
 */
public final class CardSummaryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding, not a view; its own fields reach the error container's children.
   */
  @NonNull
  public final ErrorContainerBinding containerErrorVisualizePassword;

  /**
   * Nested LoadingBinding: its containerLoading field is the same view as its root, so that is the
   * view to show or hide.
   */
  @NonNull
  public final LoadingBinding containerLoadingVisualizePassword;

  @NonNull
  public final MaterialCardView containerVisualizePasswordCard;

  @NonNull
  public final BMDefaultToolbar customToolbar;

  @NonNull
  public final MaterialTextView mtvCardTypeTitle;

  @NonNull
  public final MaterialTextView mtvLastFourNumbers;

  @NonNull
  public final MaterialTextView mtvVisualizePasswordTitle;

  /**
   * mtvCardTypeTitle, subtitleText and footerText share a type and are stored by position. A caller
   * passing them out of order gets no compile error. No null checks are made.
   */
  public CardSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorContainerBinding containerErrorVisualizePassword, @NonNull LoadingBinding containerLoadingVisualizePassword,
      @NonNull MaterialCardView containerVisualizePasswordCard, @NonNull BMDefaultToolbar customToolbar,
      @NonNull MaterialTextView mtvCardTypeTitle, @NonNull MaterialTextView mtvLastFourNumbers,
      @NonNull MaterialTextView mtvVisualizePasswordTitle) {
    // The three MaterialTextView arguments are assigned by position: mtvCardTypeTitle,
    // mtvLastFourNumbers, then mtvVisualizePasswordTitle.
    this.rootView = rootView;
    this.containerErrorVisualizePassword = containerErrorVisualizePassword;
    this.containerLoadingVisualizePassword = containerLoadingVisualizePassword;
    this.containerVisualizePasswordCard = containerVisualizePasswordCard;
    this.customToolbar = customToolbar;
    this.mtvCardTypeTitle = mtvCardTypeTitle;
    this.mtvLastFourNumbers = mtvLastFourNumbers;
    this.mtvVisualizePasswordTitle = mtvVisualizePasswordTitle;
  }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
