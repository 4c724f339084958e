/*
 * View binding pairing an image and a text label under a constraint layout root.
 */
package app.ui.bindings2;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding implements ViewBinding {

    @NonNull
    public final ImageView image;

    /**
     * Public here, so callers can read the root directly as well as through getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView label;

    /**
     * Arguments are stored as given, with no null or type check.
     */
    public ImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image, @NonNull TextView label) {
        this.rootView = rootView;
        this.image = image;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
