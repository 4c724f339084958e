/*
 * Wraps the views of one card item as a ViewBinding whose root is the card field.
 */
package app.ui.binding2;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  @NonNull
  public final CardView container;

  /**
   * Card and container share the CardView type, so passing them in the wrong order compiles but
   * changes what getRoot returns.
   */
  public CardItemBinding(@NonNull CardView card, @NonNull TextView title,
      @NonNull ImageView icon, @NonNull TextView text, @NonNull CardView container) {
    this.card = card;
    this.title = title;
    this.icon = icon;
    this.text = text;
    this.container = container;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return card;
  }
}
