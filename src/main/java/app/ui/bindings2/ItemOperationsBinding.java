/*
 * Holds final references to one credit operation row: its ConstraintLayout root, the card and six
 * text views. The class looks up no views itself. The caller passes every view to the public
 * constructor, and getRoot returns the root for the ViewBinding contract.
 */
package app.ui.bindings2;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of one credit operation row (item_operations). */
public final class ItemOperationsBinding implements ViewBinding {
    /**
     * The root is private and exposed only through getRoot, unlike the child views.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView card;

    @NonNull
    public final TextView contractSituationEntry;

    @NonNull
    public final TextView installmentValueEntry;

    @NonNull
    public final TextView installmentsCountEntry;

    @NonNull
    public final TextView operationCreditEntry;

    @NonNull
    public final TextView operationDateEntry;

    @NonNull
    public final TextView operationEntry;

    /**
     * The constructor stores its arguments without checks, so the NonNull marks are annotations
     * only. The six TextView parameters after card share a type, so only their position decides
     * which field each view lands in, and a swapped pair still compiles.
     */
    public ItemOperationsBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView card,
            @NonNull TextView contractSituationEntry,
            @NonNull TextView installmentValueEntry,
            @NonNull TextView installmentsCountEntry,
            @NonNull TextView operationCreditEntry,
            @NonNull TextView operationDateEntry,
            @NonNull TextView operationEntry) {
        this.rootView = rootView;
        this.card = card;
        this.contractSituationEntry = contractSituationEntry;
        this.installmentValueEntry = installmentValueEntry;
        this.installmentsCountEntry = installmentsCountEntry;
        this.operationCreditEntry = operationCreditEntry;
        this.operationDateEntry = operationDateEntry;
        this.operationEntry = operationEntry;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // getRoot returns the same ConstraintLayout passed at construction.
        return rootView;
    }
}
