package viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layouts with a pair of text labels and a divider view.
 */
public final class TextPairBinding implements ViewBinding {
    /** Root constraint layout of the row. */
    @NonNull
    public final ConstraintLayout root;

    /**
     * First of the two text views, same type as subtitleText.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Typed as plain View, so any view type in the layout can serve as the divider.
     */
    @NonNull
    public final View divider;

    /**
     * Constructs a new {@link TextPairBinding} instance.
     *
     * @param root         Root constraint layout view
     * @param divider      Divider view
     * @param titleText    First text view
     * @param subtitleText Second text view
     */
    public TextPairBinding(
            @NonNull final ConstraintLayout root,
            @NonNull final View divider,
            @NonNull final TextView titleText,
            @NonNull final TextView subtitleText
    ) {
        // divider is passed second, before both texts, unlike the field order.
        this.root = root;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
