package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import k5.a_2;

public final class TwoTextBinding implements a_2 {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView text;

    /**
     * Holds a root layout and one text view, both final and set once.
     */
    public TwoTextBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull TextView textView) {
        root = constraintLayout;
        text = textView;
    }
}
