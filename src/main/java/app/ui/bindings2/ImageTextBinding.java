package app.ui.bindings2;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import k5.a_2;

/**
 * Binding for an image with a text label. Unlike the sibling bindings, it keeps the root view.
 */
public final class ImageTextBinding implements a_2 {

    @NonNull
    public final ImageView image;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView label;

    public ImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image, @NonNull TextView label) {
        this.rootView = rootView;
        this.image = image;
        this.label = label;
    }
}
