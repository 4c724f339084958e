/*
 * Holds a CardView and the three TextViews shown in it, title, subtitle and value, which the
 * constructor assigns in that order.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;


public final class CardBinding implements ViewBinding {

    @NonNull
    public final CardView card;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView value;

    /**
     * The card argument is kept and used directly as the root, rather than being reached through a
     * child's parent.
     */
    public CardBinding(@NonNull CardView cardView,
            @NonNull TextView textView,
            @NonNull TextView textView2,
            @NonNull TextView textView3) {
        card = cardView;
        title = textView;
        subtitle = textView2;
        value = textView3;
    }

    /** The layout root: the card. */
    @NonNull
    @Override
    public View getRoot() {
        return card;
    }
}
