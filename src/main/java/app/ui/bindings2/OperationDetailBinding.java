/*
 * Holds final references to one installment row: its ConstraintLayout root, the card and four text
 * views for count, due date, value and situation. Every view arrives through the public
 * constructor and is stored without lookup or checks.
 */
package app.ui.bindings2;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of one installment row (item_operation_detail). */
public final class OperationDetailBinding implements ViewBinding {
    /**
     * The root is public here as well as returned by getRoot, so callers can reach it either way.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CardView card;

    @NonNull
    public final TextView installmentCount;

    @NonNull
    public final TextView dueDate;

    @NonNull
    public final TextView value;

    @NonNull
    public final TextView situation;

    /**
     * The four TextView parameters share a type, so their order of count, due date, value and
     * situation alone ties each view to its field.
     */
    public OperationDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView card,
            @NonNull TextView installmentCount,
            @NonNull TextView dueDate,
            @NonNull TextView value,
            @NonNull TextView situation) {
        this.rootView = rootView;
        this.card = card;
        this.installmentCount = installmentCount;
        this.dueDate = dueDate;
        this.value = value;
        this.situation = situation;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
