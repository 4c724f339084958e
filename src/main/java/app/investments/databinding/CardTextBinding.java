/*
 * Binds a card layout that holds one text view, and can inflate that layout itself. inflate always
 * inflates without attaching, adds the view to the parent only when asked, then casts the root to
 * CardView and looks up the text child.
 */
package app.investments.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

import br.com.dorvolio.ib.investments.R;

public final class CardTextBinding implements ViewBinding {
    @NonNull
    public final CardView card;

    @NonNull
    public final TextView text;

    public CardTextBinding(@NonNull CardView card, @NonNull TextView text) {
        this.card = card;
        this.text = text;
    }

    /** Inflates investments_card_text: the card of one product group and its title. */
    @NonNull
    public static CardTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so attachment happens once, below,
        // under the caller's flag.
        View root = inflater.inflate(R.layout.investments_card_text, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null despite its Nullable mark, or
            // addView fails.
            parent.addView(root);
        }
        return new CardTextBinding((CardView) root, root.findViewById(R.id.text));
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return card;
    }
}
