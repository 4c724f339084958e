/*
 * Groups a card item's views (two MaterialCardViews, an icon, a label and a progress bar) and
 * reports firstCard as the binding root. Callers build it from views they have already found.
 */
package app.ui.views;

import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;


public final class CardBindings implements ViewBinding {

    @NonNull
    public final MaterialCardView firstCard;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MaterialCardView secondCard;

    @NonNull
    public final TextView label;

    @NonNull
    public final ProgressBar progress;

    /**
     * Arguments follow the field order: firstCard, icon, secondCard, label, progress; each is
     * stored as given.
     */
    public CardBindings(
        @NonNull MaterialCardView firstCard,
        @NonNull ImageView icon,
        @NonNull MaterialCardView secondCard,
        @NonNull TextView label,
        @NonNull ProgressBar progress
    ) {
        this.firstCard = firstCard;
        this.icon = icon;
        this.secondCard = secondCard;
        this.label = label;
        this.progress = progress;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return firstCard;
    }
}
