/*
 * Holds a ConstraintLayout root and one TextView named text. getRoot returns the stored root typed
 * as ConstraintLayout, so callers need no cast.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TwoTextBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView text;

    public TwoTextBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull TextView textView) {
        root = constraintLayout;
        text = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
