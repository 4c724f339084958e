package ui.binding2;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import br.com.evravik.bmcommons.custom.BMDefaultToolbar;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;


/**
 * Holds the views of a summary card screen. All references are final and are set once.
 */
public final class CardSummaryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ErrorContainerBinding header;

  @NonNull
  public final LoadingBinding loading;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final BMDefaultToolbar toolbar;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView footerText;

  /**
   * titleText, subtitleText and footerText share a type and are stored by position. A caller
   * passing them out of order gets no compile error. No null checks are made.
   */
  public CardSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorContainerBinding header, @NonNull LoadingBinding loading,
      @NonNull MaterialCardView card, @NonNull BMDefaultToolbar toolbar,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText,
      @NonNull MaterialTextView footerText) {
    this.rootView = rootView;
    this.header = header;
    this.loading = loading;
    this.card = card;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
