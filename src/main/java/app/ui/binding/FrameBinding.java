package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import k5.a_2;

public final class FrameBinding implements a_2 {

    @NonNull
    public final FrameLayout frame;

    public FrameBinding(@NonNull FrameLayout frameLayout) {
        frame = frameLayout;
    }

    /**
     * No child lookup happens here. view must itself be a FrameLayout, or the cast throws
     * ClassCastException.
     */
    @NonNull
    public static FrameBinding bind(@NonNull View view) {
        return new FrameBinding((FrameLayout) view);
    }
}
