package app.investments.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds a card and its text. This binding has no separate root layout field.
 */
public final class CardTextBinding implements ViewBinding {
    @NonNull
    public final CardView card;

    @NonNull
    public final TextView text;

    public CardTextBinding(@NonNull CardView card, @NonNull TextView text) {
        this.card = card;
        this.text = text;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return card;
    }
}
