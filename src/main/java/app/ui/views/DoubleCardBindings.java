/*
 * Holds two MaterialCardViews and a label, built from views the caller has already found, with
 * firstCard as the root.
 */
package app.ui.views;

import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;


public final class DoubleCardBindings implements ViewBinding {

    @NonNull
    public final MaterialCardView firstCard;

    @NonNull
    public final TextView label;

    @NonNull
    public final MaterialCardView secondCard;

    /**
     * Parameter order is firstCard, label, secondCard, so secondCard comes last even though both
     * cards share a type.
     */
    public DoubleCardBindings(
        @NonNull MaterialCardView firstCard,
        @NonNull TextView label,
        @NonNull MaterialCardView secondCard
    ) {
        this.firstCard = firstCard;
        this.label = label;
        this.secondCard = secondCard;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return firstCard;
    }
}
