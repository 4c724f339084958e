/*
 * Wraps a card and the text view it shows. The CardView is itself the layout root, so getRoot
 * returns the public card field.
 */
package app.investments.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

public final class CardTextBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView text;

  public CardTextBinding2(@NonNull CardView card, @NonNull TextView text) {
    this.card = card;
    this.text = text;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return card;
  }
}
