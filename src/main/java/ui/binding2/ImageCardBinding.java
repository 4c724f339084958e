/*
 * Binds a small item whose root is a MaterialCardView, together with an image and one text; the
 * caller supplies all three views.
 */
package ui.binding2;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;


public final class ImageCardBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialTextView text;

  public ImageCardBinding(@NonNull MaterialCardView card, @NonNull ImageView image,
      @NonNull MaterialTextView text) {
    this.card = card;
    this.image = image;
    this.text = text;
  }

    @NonNull
    @Override
    public View getRoot() {
        // The card serves as the root, as there is no separate rootView field.
        return card;
    }
}
