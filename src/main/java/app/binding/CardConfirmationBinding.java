package app.binding;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;

import br.com.dorvolio.ib.commons.custom_view.CardConfirmation;
import br.com.dorvolio.ib.commons.custom_view.DefaultToolbar;

public final class CardConfirmationBinding implements k5.a_2 {

    @NonNull
    public final CardConfirmation firstCard;

    @NonNull
    public final CardConfirmation secondCard;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    @NonNull
    public final DefaultToolbar toolbar;

    /**
     * firstCard and secondCard are both CardConfirmation, so their order must match the caller's.
     * A swap still compiles.
     */
    public CardConfirmationBinding(@NonNull CardConfirmation firstCard,
                                   @NonNull CardConfirmation secondCard,
                                   @NonNull ContentLoadingProgressBar progressBar,
                                   @NonNull DefaultToolbar toolbar) {
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }
}
