package app.investments.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import k5.a_2;

/**
 * Binds a card and its text. This binding has no separate root layout field.
 */
public final class CardTextBinding implements a_2 {
    @NonNull
    public final CardView card;

    @NonNull
    public final TextView text;

    public CardTextBinding(@NonNull CardView card, @NonNull TextView text) {
        this.card = card;
        this.text = text;
    }

}
