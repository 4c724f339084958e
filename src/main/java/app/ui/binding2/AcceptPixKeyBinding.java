/*
 * Holds the views of one accept-pix-key card, passed in ready-made through the public constructor
 * rather than found by id. The caller inflates item_accept_pix_key and looks up each view before
 * constructing it, and getRoot returns the card itself.
 */
package app.ui.binding2;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/item_accept_pix_key.xml, built by PixKeyListAdapter. */
public final class AcceptPixKeyBinding implements ViewBinding {
    @NonNull
    public final CardView card;

    @NonNull
    public final CardView buttonAccept;

    @NonNull
    public final TextView buttonTitle;

    @NonNull
    public final TextView pixKeyAccept;

    @NonNull
    public final ImageView pixKeyIconAccept;

    @NonNull
    public final TextView pixKeyTypeAccept;

    /**
     * Three arguments are TextViews, so swapping pixKeyAccept and pixKeyTypeAccept still compiles
     * but fills the wrong views.
     */
    public AcceptPixKeyBinding(@NonNull CardView rootView, @NonNull CardView buttonAccept, @NonNull TextView buttonTitle, @NonNull TextView pixKeyAccept, @NonNull ImageView pixKeyIconAccept, @NonNull TextView pixKeyTypeAccept) {
        // rootView is stored as card, so card and getRoot() are the same object; buttonAccept is a
        // second, nested CardView.
        this.card = rootView;
        this.buttonAccept = buttonAccept;
        this.buttonTitle = buttonTitle;
        this.pixKeyAccept = pixKeyAccept;
        this.pixKeyIconAccept = pixKeyIconAccept;
        this.pixKeyTypeAccept = pixKeyTypeAccept;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return card;
    }
}
