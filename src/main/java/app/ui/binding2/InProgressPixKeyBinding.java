/*
 * Holds the ten child views of one in-progress pix-key card plus the card root, all passed in by
 * the caller instead of found by id. The caller inflates item_in_progress_pix_key, looks up every
 * view, then constructs this. getRoot returns that same card.
 */
package app.ui.binding2;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of res/layout/item_in_progress_pix_key.xml, built by PixKeyListAdapter. */
public final class InProgressPixKeyBinding implements ViewBinding {
    @NonNull
    public final CardView card;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ConstraintLayout layout1;

    @NonNull
    public final ConstraintLayout layout2;

    @NonNull
    public final ConstraintLayout layout3;

    @NonNull
    public final TextView pixKey;

    @NonNull
    public final TextView pixKeyCreatedAt;

    @NonNull
    public final ImageView pixKeyIcon;

    @NonNull
    public final TextView pixKeyType;

    @NonNull
    public final TextView textKey;

    @NonNull
    public final TextView textView21;

    /**
     * Order matters because types repeat. pixKey, pixKeyCreatedAt, pixKeyType, textKey and
     * textView21 are all TextViews, and imageView4 and pixKeyIcon are both ImageViews. Passing
     * pixKeyType where pixKey belongs compiles but fills the wrong view.
     */
    public InProgressPixKeyBinding(@NonNull CardView rootView, @NonNull ImageView imageView4, @NonNull ConstraintLayout layout1, @NonNull ConstraintLayout layout2, @NonNull ConstraintLayout layout3, @NonNull TextView pixKey, @NonNull TextView pixKeyCreatedAt, @NonNull ImageView pixKeyIcon, @NonNull TextView pixKeyType, @NonNull TextView textKey, @NonNull TextView textView21) {
        // rootView doubles as card, so card and getRoot() return one object.
        this.card = rootView;
        this.imageView4 = imageView4;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.pixKey = pixKey;
        this.pixKeyCreatedAt = pixKeyCreatedAt;
        this.pixKeyIcon = pixKeyIcon;
        this.pixKeyType = pixKeyType;
        this.textKey = textKey;
        this.textView21 = textView21;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return card;
    }
}
