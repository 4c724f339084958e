/*
 * Holds one Pix limit card: its CardView root, two edit icons and three text views for the daily
 * maximum, the per-transaction maximum and the schedule. The views arrive through the public
 * constructor and are stored as given, and getRoot returns the card.
 */
package binding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/layout_item_pix_limit.xml, built by PixLimitsAdapter. */
public final class LayoutItemPixLimitBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView btnEditMaxDaily;

    @NonNull
    public final ImageView btnEditMaxTransaction;

    @NonNull
    public final TextView entryMaxDaily;

    @NonNull
    public final TextView entryMaxTransaction;

    @NonNull
    public final TextView entrySchedule;

    /**
     * Both ImageView parameters come first and the three TextViews after. Within each group the
     * types match, so only position links each argument to its field.
     */
    public LayoutItemPixLimitBinding(@NonNull CardView rootView, @NonNull ImageView btnEditMaxDaily, @NonNull ImageView btnEditMaxTransaction,
            @NonNull TextView entryMaxDaily, @NonNull TextView entryMaxTransaction, @NonNull TextView entrySchedule) {
        this.rootView = rootView;
        this.btnEditMaxDaily = btnEditMaxDaily;
        this.btnEditMaxTransaction = btnEditMaxTransaction;
        this.entryMaxDaily = entryMaxDaily;
        this.entryMaxTransaction = entryMaxTransaction;
        this.entrySchedule = entrySchedule;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        // getRoot returns the CardView itself, so the card is the top view of each item.
        return rootView;
    }
}
