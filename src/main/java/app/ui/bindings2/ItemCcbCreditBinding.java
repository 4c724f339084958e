/*
 * Holds typed references to the six views of one contract row and to the ConstraintLayout that
 * roots it. inflate builds the row from R.layout.item_ccb_credit and hands it to bind. bind looks
 * each child up by ID in a fixed order and either returns a complete binding or throws. The fields
 * are final, so a binding describes one inflated row for its whole life.
 */
package app.ui.bindings2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.dorvolio.ib.valrovia.R;

/** View binding of item_ccb_credit: one contract row with its download icon and progress. */
public final class ItemCcbCreditBinding implements ViewBinding {
    /**
     * The root is private and reached only through getRoot, while the child views are public so
     * the code that fills the row can write to them directly.
     */
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final CardView card;
    @NonNull public final TextView ccbContractEntry;
    @NonNull public final TextView ccbDateEntry;
    @NonNull public final TextView ccbValueEntry;
    @NonNull public final ImageView imageDownload;
    @NonNull public final ProgressBar progressDownload;

    /**
     * The constructor is private, so bind is the only way to obtain a binding, and bind calls it
     * only after every lookup has succeeded.
     */
    private ItemCcbCreditBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card, @NonNull TextView ccbContractEntry, @NonNull TextView ccbDateEntry, @NonNull TextView ccbValueEntry, @NonNull ImageView imageDownload, @NonNull ProgressBar progressDownload) {
        this.rootView = rootView;
        this.card = card;
        this.ccbContractEntry = ccbContractEntry;
        this.ccbDateEntry = ccbDateEntry;
        this.ccbValueEntry = ccbValueEntry;
        this.imageDownload = imageDownload;
        this.progressDownload = progressDownload;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCcbCreditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent's layout params apply without adding
        // the view yet. The inflater then returns the row itself rather than the parent, which is
        // what bind expects as its root.
        View root = inflater.inflate(R.layout.item_ccb_credit, parent, false);
        // The row is added to the parent only on request, after inflation, so the returned
        // binding's root is the same in both cases.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCcbCreditBinding bind(@NonNull View rootView) {
        // id records the ID of the lookup in progress. When a lookup yields null, the nested ifs
        // fall through with id still holding that view's ID, and the error path uses it.
        int id = 0;
        id = R.id.card;
        // findChildViewById searches the root's descendants for the ID and returns null when none
        // matches, so a null here means the layout lacks the card.
        CardView card = ViewBindings.findChildViewById(rootView, id);
        if (card != null) {
            id = R.id.ccb_contract_entry;
            TextView ccbContractEntry = ViewBindings.findChildViewById(rootView, id);
            if (ccbContractEntry != null) {
                id = R.id.ccb_date_entry;
                TextView ccbDateEntry = ViewBindings.findChildViewById(rootView, id);
                if (ccbDateEntry != null) {
                    id = R.id.ccb_value_entry;
                    TextView ccbValueEntry = ViewBindings.findChildViewById(rootView, id);
                    if (ccbValueEntry != null) {
                        id = R.id.image_download;
                        ImageView imageDownload = ViewBindings.findChildViewById(rootView, id);
                        if (imageDownload != null) {
                            id = R.id.progress_download;
                            ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
                            if (progressDownload != null) {
                                // This line is reached only when all six lookups are non-null. The
                                // cast requires the layout's root to be a ConstraintLayout, or a
                                // ClassCastException is thrown.
                                return new ItemCcbCreditBinding((ConstraintLayout) rootView, card, ccbContractEntry, ccbDateEntry, ccbValueEntry, imageDownload, progressDownload);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name. For example, a row lacking
        // progress_download is reported by that name rather than by a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
