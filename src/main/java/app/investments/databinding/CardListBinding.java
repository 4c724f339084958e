/*
 * Groups the views of a card list: a card with title and subtitle texts, a linear container and a
 * recycler. The root view passed to the constructor is stored in the field named divider, and
 * getRoot returns that field.
 */
package app.investments.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class CardListBinding implements ViewBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final CardView card;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView recycler;

    public CardListBinding(@NonNull View root, @NonNull CardView card,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull LinearLayout container,
            @NonNull RecyclerView recycler) {
        // The root argument, not a separate divider view, goes into divider, so code that reads
        // divider gets the whole layout root.
        this.divider = root;
        this.card = card;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.container = container;
        this.recycler = recycler;
    }
    @Override
    @NonNull
    public View getRoot() {
        return divider;
    }
}
