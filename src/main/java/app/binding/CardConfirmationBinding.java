/*
 * Holds fixed references to two confirmation cards, a loading progress bar and a toolbar, and the
 * constructor assigns each one once. The root view is not kept as a field. getRoot finds it by
 * asking the first card for its parent each time it is called.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;

import br.com.dorvolio.ib.commons.custom_view.CardConfirmation;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

public final class CardConfirmationBinding implements ViewBinding {

    @NonNull
    public final CardConfirmation firstCard;

    @NonNull
    public final CardConfirmation secondCard;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    @NonNull
    public final DefaultToolbar toolbar;

    public CardConfirmationBinding(@NonNull CardConfirmation firstCard,
                                   @NonNull CardConfirmation secondCard,
                                   @NonNull ContentLoadingProgressBar progressBar,
                                   @NonNull DefaultToolbar toolbar) {
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    /** The layout root: the parent of firstCard, as this binding keeps no root field. */
    @NonNull
    @Override
    public View getRoot() {
        // This works only while firstCard is attached under a View parent. The value follows
        // wherever firstCard sits at the moment of the call.
        return (View) firstCard.getParent();
    }
}
