/*
 * Groups six view references, including a ButtonProgress, a CardView and a DefaultToolbar, into
 * one holder whose fields never change. It does not implement ViewBinding, so there is no getRoot
 * and callers reach each view only through the public fields.
 */
package app.ui.binding2;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import br.com.dorvolio.ib.commons.custom_view.ButtonProgress;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;


public final class CardDetailBinding {
  @NonNull
  public final ButtonProgress button;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final CardView card;

  @NonNull
  public final DefaultToolbar toolbar;

  /**
   * Argument order matters: titleText and subtitle are both TextView, so swapping them still
   * compiles.
   */
  public CardDetailBinding(@NonNull ButtonProgress button, @NonNull AppCompatImageView icon,
      @NonNull TextView titleText, @NonNull TextView subtitle, @NonNull CardView card,
      @NonNull DefaultToolbar toolbar) {
    this.button = button;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitle = subtitle;
    this.card = card;
    this.toolbar = toolbar;
  }
}
